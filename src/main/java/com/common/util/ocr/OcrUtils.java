package com.common.util.ocr;

import com.aliyun.ocr_api20210707.models.RecognizeEduPaperStructedResponse;
import com.common.util.enums.ocr.OcrSubjectEnums;
import com.common.util.exception.ZAssert;
import com.common.util.ocr.vo.RecognizeEduPaperVo;

import java.io.InputStream;

/**
 * 阿里云OCR识别入口
 */
public class OcrUtils {

    /**
     * 试题解析OCR,流形式输入
     *
     * @param stream        图片流
     * @param subjectEnums  学科枚举
     * @return RecognizeEduPaperVo
     * @throws Exception 异常
     */
    public static RecognizeEduPaperVo ocrWithStream(InputStream stream, OcrSubjectEnums subjectEnums) throws Exception {
        // Both checks run before any client is built, so a missing stream or subject fails without
        // a remote call.
        ZAssert.notNull(stream, "stream不能为空");
        ZAssert.notNull(subjectEnums, "必须指定学科");
        // The stream goes into the request body as is; nothing here closes it.
        RecognizeEduPaperStructedResponse result = OcrClientUtil.recognizeEduPaperWithStream(stream, subjectEnums);
        //将返回结果转化为功能结果
        return OcrClientUtil.buildResponse(result);
    }

    /**
     * 试题解析OCR，Url地址输入
     *
     * @param url           图片地址
     * @param subjectEnums  学科枚举
     * @return RecognizeEduPaperVo
     * @throws Exception 异常
     */
    public static RecognizeEduPaperVo ocrWithPicUrl(String url, OcrSubjectEnums subjectEnums) throws Exception {
        // Only null is rejected here; any non-null string, even a blank one, is passed to the
        // service.
        ZAssert.notNull(url, "图片地址不能为空");
        ZAssert.notNull(subjectEnums, "必须指定学科");
        // The service fetches the image from this URL, so the address must be reachable by the
        // service.
        RecognizeEduPaperStructedResponse result = OcrClientUtil.recognizeEduPaperWithPic(url, subjectEnums);
        //将返回结果转化为功能结果
        return OcrClientUtil.buildResponse(result);
    }
}
