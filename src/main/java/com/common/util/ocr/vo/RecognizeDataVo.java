/*
 * Models the JSON Data returned by the paper OCR call as nested lists: parts hold subjects, and
 * subjects hold typed text elements. The test JSON writes these keys in snake_case.
 */
package com.common.util.ocr.vo;

import lombok.Data;

import java.util.List;

/**
 * OCR接口返回的Data
 */
@Data
public class RecognizeDataVo {

    private List<Part> partInfo;

    @Data
    public static class Part {
        private List<Subject> subjectList;
    }

    @Data
    public static class Subject {
        private Integer index;
        private Integer type;
        private List<Element> elementList;
    }

    @Data
    public static class Element {
        private Integer type;
        private String text;
    }
}
