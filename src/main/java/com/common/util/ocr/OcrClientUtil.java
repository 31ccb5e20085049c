/*
 * Sends an exam-paper image, given as a URL or a stream, to the Aliyun structured paper OCR
 * service and turns its JSON result into a flat list of questions. Spring calls the instance
 * setters once at startup to fill the static settings, and the static methods read those settings
 * each time they build a client. Each public call builds a request, sends it through post, which
 * rejects any non-200 status, and buildResponse then parses the body data and uses the two find
 * helpers to build the text of each question.
 */
package com.common.util.ocr;

import com.alibaba.fastjson.JSON;
import com.aliyun.ocr_api20210707.Client;
import com.aliyun.ocr_api20210707.models.RecognizeEduPaperStructedRequest;
import com.aliyun.ocr_api20210707.models.RecognizeEduPaperStructedResponse;
import com.aliyun.tea.TeaException;
import com.aliyun.teaopenapi.models.Config;
import com.aliyun.teautil.models.RuntimeOptions;
import com.common.util.collection.Safes;
import com.common.util.enums.ocr.ElementTypeEnums;
import com.common.util.enums.ocr.OcrErrorMessageEnums;
import com.common.util.enums.ocr.OcrSubjectEnums;
import com.common.util.ocr.vo.RecognizeDataVo;
import com.common.util.ocr.vo.RecognizeEduPaperVo;

import java.io.InputStream;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Every public call builds a new Client from the settings below, so no client or connection pool
 * is shared between requests.
 */
@Component
public class OcrClientUtil {

    private static final Logger log = LoggerFactory.getLogger(OcrClientUtil.class);
    /**
     * These defaults stay in effect until Spring creates the bean and calls the setters below, so
     * static calls made before then use them.
     */
    private static String ACCESS_ID = "";
    private static String ACCESS_KEY_SECRET = "";
    private static String END_POINT = "";
    private static Integer READ_TIME_OUT = 10;
    private static Integer CONNECT_TIME_OUT = 10;
    private static Integer MAX_IDLE_CONN = 10;

    // Spring不注入静态字段,由实例setter写入
    @Value("${aliyun.ocr.access.id}")
    public void setAccessId(String accessId) {
        ACCESS_ID = accessId;
    }
    @Value("${aliyun.ocr.access.key.secret}")
    public void setAccessKeySecret(String accessKeySecret) {
        ACCESS_KEY_SECRET = accessKeySecret;
    }
    @Value("${aliyun.ocr.end.point}")
    public void setEndPoint(String endPoint) {
        END_POINT = endPoint;
    }
    @Value("${aliyun.ocr.read.time.out.second}")
    public void setReadTimeOut(Integer readTimeOut) {
        READ_TIME_OUT = readTimeOut;
    }
    @Value("${aliyun.ocr.connect.time.out.second}")
    public void setConnectTimeOut(Integer connectTimeOut) {
        CONNECT_TIME_OUT = connectTimeOut;
    }
    @Value("${aliyun.ocr.max.idle.connect}")
    public void setMaxIdleConn(Integer maxIdleConn) {
        MAX_IDLE_CONN = maxIdleConn;
    }

    public static RecognizeEduPaperStructedResponse recognizeEduPaperWithPic(String
                                                                                     url, OcrSubjectEnums subjectEnums) throws Exception {
        // The service fetches the image from this address itself, so only the URL travels in the
        // request.
        return post(createClient(), buildRequest(url, subjectEnums));
    }

    public static RecognizeEduPaperStructedResponse recognizeEduPaperWithStream(InputStream stream, OcrSubjectEnums subjectEnums) throws Exception {
        return post(createClient(), buildRequest(stream, subjectEnums));
    }

    /**
     * Logs and rethrows SDK errors unchanged; on a reply, it treats any status other than 200 as a
     * failure, maps the body code through OcrErrorMessageEnums and throws its text as a
     * RuntimeException.
     */
    private static RecognizeEduPaperStructedResponse post(Client client, RecognizeEduPaperStructedRequest request) throws Exception {
        RecognizeEduPaperStructedResponse response = null;
        try {
            response = client.recognizeEduPaperStructedWithOptions(request, new RuntimeOptions());
        } catch (TeaException error) {
            // SDK errors are logged with the full request so the failing input can be seen
            // alongside the stack trace.
            log.error("阿里云OCR解析异常 -> request:{}", request.toString(), error);
            throw error;
        } catch (Throwable tx) {
            log.error("系统异常", tx);
            throw tx;
        }

        // getStatusCode returns an Integer, so equals compares the value rather than object
        // identity.
        if (!response.getStatusCode().equals(200)) {
            OcrErrorMessageEnums ocrErrorMessageEnums = OcrErrorMessageEnums.parseErrorType(response.getBody().getCode());
            log.error("请求失败,失败原因 -> {}", ocrErrorMessageEnums.getErrorStr());
            throw new RuntimeException(ocrErrorMessageEnums.getErrorStr());
        }
        return response;
    }

    /**
     * Timeouts (settings in seconds, given to the SDK in milliseconds) and the idle-connection
     * limit come from the settings; changing them affects every request, since a new config is
     * made per call.
     */
    private static Client createClient() throws Exception {
        // Settings are read in seconds and passed to the SDK in milliseconds, so a value of 10
        // becomes 10000.
        Config config = new Config().setAccessKeyId(ACCESS_ID)
                .setEndpoint(END_POINT)
                .setAccessKeySecret(ACCESS_KEY_SECRET)
                .setConnectTimeout(CONNECT_TIME_OUT * 1000)
                .setReadTimeout(READ_TIME_OUT * 1000)
                .setMaxIdleConns(MAX_IDLE_CONN);
        return new Client(config);
    }

    private static RecognizeEduPaperStructedRequest buildRequest(InputStream inputStream, OcrSubjectEnums subjectEnums) {
        // needRotate asks the service to straighten a rotated image; the stream is sent as the
        // request body and is not closed here, so the caller keeps ownership of it.
        return new RecognizeEduPaperStructedRequest()
                .setNeedRotate(true)
                .setBody(inputStream)
                .setSubject(subjectEnums.getSubject());
    }

    private static RecognizeEduPaperStructedRequest buildRequest(String url, OcrSubjectEnums subjectEnums) {
        return new RecognizeEduPaperStructedRequest()
                .setNeedRotate(true)
                .setUrl(url)
                .setSubject(subjectEnums.getSubject());
    }

    /**
     * Parses the body's data string into RecognizeDataVo and flattens every part's subject list in
     * order, so two parts holding 3 and 2 subjects give 5 questions, the first part's 3 coming
     * first.
     */
    public static RecognizeEduPaperVo buildResponse(RecognizeEduPaperStructedResponse result) {
        String data = result.getBody().getData();
        RecognizeDataVo recognizeDataVo = JSON.parseObject(data, RecognizeDataVo.class);
        List<RecognizeDataVo.Subject> subjectInfoList = recognizeDataVo
                .getPartInfo()
                .stream()
                .map(part->part.getSubjectList())
                .flatMap(Collection::stream)
                .collect(Collectors.toList());

        // Each question takes its index and type directly from the subject, while its stem and
        // option text are rebuilt from the subject's elements.
        return RecognizeEduPaperVo.builder()
                .questionInfoList(
                        Safes.of(subjectInfoList)
                                .stream()
                                .map(info-> RecognizeEduPaperVo.QuestionInfo.builder()
                                        .questionStem(findQuestionStem(info))
                                        .sortIndex(info.getIndex())
                                        .questionOption(findQuestionOption(info))
                                        .type(info.getType())
                                        .build()).collect(Collectors.toList()))
                .build();
    }

    //从题目中找出选项,拼接element_list中类型为QUESTION_OPTIONS的文本
    public static String findQuestionOption(RecognizeDataVo.Subject info) {
        // Keeps only elements whose type matches the options type and joins their texts in list
        // order with no separator, so "A. 1" and "B. 2" become "A. 1B. 2"; if no element matches,
        // the result is an empty string.
        List<RecognizeDataVo.Element> optionList = Safes.of(info.getElementList())
                .stream()
                .filter(element-> element.getType().equals(ElementTypeEnums.QUESTION_OPTIONS.getType()))
                .collect(Collectors.toList());
        StringBuilder builder = new StringBuilder();
        for (RecognizeDataVo.Element element : optionList) {
            builder.append(element.getText());
        }
        return builder.toString();
    }

    //从题目中找出题干,拼接element_list中类型为QUESTION_STEM的文本
    public static String findQuestionStem(RecognizeDataVo.Subject info) {
        // Works like findQuestionOption but keeps stem elements, so a stem split over several
        // lines, such as "Compute" and " 2+3", is joined back as "Compute 2+3".
        List<RecognizeDataVo.Element> stemList = Safes.of(info.getElementList())
                .stream()
                .filter(element-> element.getType().equals(ElementTypeEnums.QUESTION_STEM.getType()))
                .collect(Collectors.toList());
        StringBuilder builder = new StringBuilder();
        for (RecognizeDataVo.Element element : stemList) {
            builder.append(element.getText());
        }
        return builder.toString();
    }
}
