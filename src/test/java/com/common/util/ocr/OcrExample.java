/*
 * Runs one recognition from the command line. It starts a Spring context configured from
 * ocr.properties, looks up the subject constant by name, sends either a URL or a local file
 * stream, and prints each question before the context closes.
 */
package com.common.util.ocr;

import com.common.util.enums.ocr.OcrSubjectEnums;
import com.common.util.ocr.vo.RecognizeEduPaperVo;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.PropertySource;

import java.io.FileInputStream;

/**
 * 示例宿主:以ocr.properties中的配置启动Spring上下文,识别命令行给出的图片文件或URL,打印识别出的题目
 * 用法: OcrExample <图片文件或URL> <学科枚举名,如MATH>
 */
@PropertySource("classpath:ocr.properties")
@Import(OcrClientUtil.class)
public class OcrExample {

    public static void main(String[] args) throws Exception {
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(OcrExample.class)) {
            OcrSubjectEnums subjectEnums = OcrSubjectEnums.valueOf(args[1]);
            RecognizeEduPaperVo result = args[0].matches("[a-z]+:.*")
                    ? OcrUtils.ocrWithPicUrl(args[0], subjectEnums)
                    : OcrUtils.ocrWithStream(new FileInputStream(args[0]), subjectEnums);
            result.getQuestionInfoList().forEach(System.out::println);
        }
    }
}
