/*
 * Pairs each OCR error code string with a Chinese message for display. parseErrorType resolves a
 * code by scanning values() in declaration order and falls back to UNKNOWN when nothing matches.
 */
package com.common.util.enums.ocr;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * OCR接口错误码与错误信息
 */
@Getter
@AllArgsConstructor
public enum OcrErrorMessageEnums {
    NO_PERMISSION("noPermission", "未开通OCR服务或无权限"),
    PARAMS_INVALID("paramsInvalid", "请求参数错误"),
    ILLEGAL_IMAGE_URL("illegalImageUrl", "图片地址错误或无法下载"),
    ILLEGAL_IMAGE_CONTENT("illegalImageContent", "图片内容为空或格式错误"),
    ILLEGAL_IMAGE_SIZE("illegalImageSize", "图片尺寸不符合要求"),
    EXCEEDED_IMAGE_CONTENT("exceededImageContent", "图片文件过大"),
    UNKNOWN("unknown", "OCR识别失败,未知错误");

    private final String code;
    private final String errorStr;

    /**
     * 按错误码解析,未知或为null时返回UNKNOWN
     */
    public static OcrErrorMessageEnums parseErrorType(String code) {
        for (OcrErrorMessageEnums value : values()) {
            // equals is called on the constant's non-null code, so a null argument fails every
            // match and reaches UNKNOWN. The string "unknown" matches UNKNOWN directly.
            if (value.code.equals(code)) {
                return value;
            }
        }
        return UNKNOWN;
    }
}
