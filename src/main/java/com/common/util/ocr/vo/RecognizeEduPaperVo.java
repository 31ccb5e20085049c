/*
 * Holds the flattened result given to callers: one QuestionInfo per question, with stem and option
 * text as single strings, plus order and type.
 */
package com.common.util.ocr.vo;

import lombok.Builder;
import lombok.Data;

import java.util.List;

/**
 * 试题解析结果
 */
@Data
@Builder
public class RecognizeEduPaperVo {

    private List<QuestionInfo> questionInfoList;

    @Data
    @Builder
    public static class QuestionInfo {
        //题干
        private String questionStem;
        //题号顺序
        private Integer sortIndex;
        //选项
        private String questionOption;
        //题目类型
        private Integer type;
    }
}
