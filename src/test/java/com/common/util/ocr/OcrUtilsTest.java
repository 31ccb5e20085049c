/*
 * Exercises OcrUtils end to end against the OCR service configured through OcrExample. One page of
 * text, sent once as a stream and once as a file URL, must come back as the same three questions.
 * Null arguments must be refused with specific messages, and an empty image must surface the
 * service's error code.
 */
package com.common.util.ocr;

import com.aliyun.tea.TeaException;
import com.common.util.ocr.vo.RecognizeEduPaperVo.QuestionInfo;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static com.common.util.enums.ocr.OcrSubjectEnums.MATH;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * Needs the OCR stand-in (stubs/with-ocr-stub.sh).
 */
class OcrUtilsTest {

    /**
     * The headings such as "一、选择题" do not appear in the expected output. Question 3 spans two
     * lines, which come back joined with no separator, and it has no options.
     */
    private static final String PAGE = "数学试卷\n一、选择题\n1. 1+1=\nA. 1\nB. 2\n2. 下列哪个是质数\nA. 4\nB. 7\n"
            + "二、解答题\n3. 计算 3×3\n写出过程\n";
    /**
     * sortIndex follows page order from 0 to 2. The two questions with options are type 0, and the
     * written-answer question is type 1.
     */
    private static final List<QuestionInfo> QUESTIONS = List.of(
            QuestionInfo.builder().questionStem("1. 1+1=").sortIndex(0).questionOption("A. 1B. 2").type(0).build(),
            QuestionInfo.builder().questionStem("2. 下列哪个是质数").sortIndex(1).questionOption("A. 4B. 7").type(0).build(),
            QuestionInfo.builder().questionStem("3. 计算 3×3写出过程").sortIndex(2).questionOption("").type(1).build());

    private static AnnotationConfigApplicationContext context;

    @BeforeAll
    static void start() {
        // One context is shared by the whole class and built from OcrExample, so the same
        // ocr.properties and the imported OcrClientUtil apply. It is closed once, after the last
        // test.
        context = new AnnotationConfigApplicationContext(OcrExample.class);
    }

    @AfterAll
    static void stop() {
        context.close();
    }

    @Test
    void ocrWithStreamReadsQuestionsInPageOrder() throws Exception {
        InputStream stream = new ByteArrayInputStream(PAGE.getBytes(UTF_8));
        assertEquals(QUESTIONS, OcrUtils.ocrWithStream(stream, MATH).getQuestionInfoList());
    }

    @Test
    void ocrWithPicUrlReadsFileUrl(@TempDir Path dir) throws Exception {
        Path page = Files.writeString(dir.resolve("page.txt"), PAGE);
        assertEquals(QUESTIONS, OcrUtils.ocrWithPicUrl(page.toUri().toString(), MATH).getQuestionInfoList());
    }

    @Test
    void nullArgumentsAreRefused() {
        assertEquals("stream不能为空", assertThrows(IllegalArgumentException.class, () -> OcrUtils.ocrWithStream(null, MATH)).getMessage());
        // A non-null empty stream leaves the subject as the only null argument, so the subject
        // message is the one expected.
        assertEquals("必须指定学科", assertThrows(IllegalArgumentException.class, () -> OcrUtils.ocrWithStream(InputStream.nullInputStream(), null)).getMessage());
        assertEquals("图片地址不能为空", assertThrows(IllegalArgumentException.class, () -> OcrUtils.ocrWithPicUrl(null, MATH)).getMessage());
        assertEquals("必须指定学科", assertThrows(IllegalArgumentException.class, () -> OcrUtils.ocrWithPicUrl("file:/page.txt", null)).getMessage());
    }

    @Test
    void emptyImageComesOutAsTeaException() {
        // A zero-byte body yields a TeaException whose code, illegalImageContent, matches
        // OcrErrorMessageEnums.ILLEGAL_IMAGE_CONTENT. OcrUtils lets this exception through instead
        // of translating it.
        TeaException error = assertThrows(TeaException.class, () -> OcrUtils.ocrWithStream(new ByteArrayInputStream(new byte[0]), MATH));
        assertEquals("illegalImageContent", error.getCode());
    }
}
