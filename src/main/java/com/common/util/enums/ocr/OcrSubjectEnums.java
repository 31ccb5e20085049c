/*
 * Lists the subjects an OCR request can target. Each constant carries the exact string sent as the
 * Subject parameter, so editing a string changes what is sent. School-level variants add a
 * PrimarySchool_ or JHighSchool_ prefix to the base subject, and DEFAULT is the only all-lowercase
 * value.
 */
package com.common.util.enums.ocr;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * OCR学科枚举,subject为接口的Subject参数
 */
@Getter
@AllArgsConstructor
public enum OcrSubjectEnums {
    DEFAULT("default"),
    MATH("Math"),
    PRIMARY_SCHOOL_MATH("PrimarySchool_Math"),
    JHIGH_SCHOOL_MATH("JHighSchool_Math"),
    CHINESE("Chinese"),
    PRIMARY_SCHOOL_CHINESE("PrimarySchool_Chinese"),
    JHIGH_SCHOOL_CHINESE("JHighSchool_Chinese"),
    ENGLISH("English"),
    PRIMARY_SCHOOL_ENGLISH("PrimarySchool_English"),
    JHIGH_SCHOOL_ENGLISH("JHighSchool_English"),
    PHYSICS("Physics"),
    JHIGH_SCHOOL_PHYSICS("JHighSchool_Physics"),
    CHEMISTRY("Chemistry"),
    JHIGH_SCHOOL_CHEMISTRY("JHighSchool_Chemistry"),
    BIOLOGY("Biology"),
    JHIGH_SCHOOL_BIOLOGY("JHighSchool_Biology"),
    HISTORY("History"),
    JHIGH_SCHOOL_HISTORY("JHighSchool_History"),
    GEOGRAPHY("Geography"),
    JHIGH_SCHOOL_GEOGRAPHY("JHighSchool_Geography"),
    POLITICS("Politics"),
    JHIGH_SCHOOL_POLITICS("JHighSchool_Politics");

    /**
     * OcrExample picks a constant by its Java name through valueOf rather than by this string, so
     * it takes "MATH", not "Math".
     */
    private final String subject;
}
