/*
 * One file part of a form upload: its data, file name, form field name and content type. The data
 * is typed as Object, so code that reads it must check whether it holds a byte array, a stream or
 * another value.
 */
package com.galmetra.android.defaults.app.business.domain;

/**
 * 表单上传的文件（数据可为byte[]、InputStream或其它对象的字符串形式）
 */
public class FormFile {

    private Object data;
    private String fileName;
    private String formName;
    private String contentType;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
