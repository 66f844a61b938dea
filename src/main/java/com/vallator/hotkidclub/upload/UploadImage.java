package com.vallator.hotkidclub.upload;

/**
 * 图片上传
 */
public class UploadImage {
}
