/*
 * Names the OCR element type codes: 0 marks question-stem text, 1 marks option text.
 */
package com.common.util.enums.ocr;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * OCR题目元素类型(element_list中的type)
 */
@Getter
@AllArgsConstructor
public enum ElementTypeEnums {
    QUESTION_STEM(0),
    QUESTION_OPTIONS(1);

    private final Integer type;
}
