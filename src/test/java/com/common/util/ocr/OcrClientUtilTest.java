/*
 * Checks OcrClientUtil.buildResponse offline by passing it a hand-built response body, with no
 * network call and no Spring context. Also checks error-code lookup, including the fallback for
 * unknown and null codes.
 */
package com.common.util.ocr;

import com.aliyun.ocr_api20210707.models.RecognizeEduPaperStructedResponse;
import com.aliyun.ocr_api20210707.models.RecognizeEduPaperStructedResponseBody;
import com.common.util.enums.ocr.OcrErrorMessageEnums;
import com.common.util.ocr.vo.RecognizeEduPaperVo.QuestionInfo;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class OcrClientUtilTest {

    /**
     * Two parts with one subject each. The first subject interleaves stem (type 0) and option
     * (type 1) elements, and the second subject has no element_list at all.
     */
    private static final String DATA = "{\"part_info\":["
            + "{\"subject_list\":[{\"index\":0,\"type\":0,\"element_list\":["
            + "{\"type\":0,\"text\":\"1.题\"},{\"type\":1,\"text\":\"A.1\"},{\"type\":0,\"text\":\"干\"},{\"type\":1,\"text\":\"B.2\"}]}]},"
            + "{\"subject_list\":[{\"index\":1,\"type\":1}]}]}";

    @Test
    void buildResponseFlattensPartsAndJoinsTexts() {
        RecognizeEduPaperStructedResponse response = new RecognizeEduPaperStructedResponse()
                .setBody(new RecognizeEduPaperStructedResponseBody().setData(DATA));
        List<QuestionInfo> questions = OcrClientUtil.buildResponse(response).getQuestionInfoList();
        // Type-0 texts are joined in order, so "1.题" + "干" = "1.题干", and type-1 texts give
        // "A.1B.2". The subject without elements yields empty strings rather than null, and both
        // parts end up in one flat list.
        assertEquals(List.of(
                QuestionInfo.builder().questionStem("1.题干").sortIndex(0).questionOption("A.1B.2").type(0).build(),
                QuestionInfo.builder().questionStem("").sortIndex(1).questionOption("").type(1).build()), questions);
    }

    @Test
    void parseErrorTypeFallsBackForUnknownCode() {
        assertEquals("图片内容为空或格式错误", OcrErrorMessageEnums.parseErrorType("illegalImageContent").getErrorStr());
        assertEquals(OcrErrorMessageEnums.UNKNOWN, OcrErrorMessageEnums.parseErrorType("noSuchCode"));
        assertEquals(OcrErrorMessageEnums.UNKNOWN, OcrErrorMessageEnums.parseErrorType(null));
    }
}
