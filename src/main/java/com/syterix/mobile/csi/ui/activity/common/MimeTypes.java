/*
 * String constants for the standard MIME types of Word, Excel and PowerPoint files, in their older
 * binary and newer Office Open XML forms, and of PDF.
 */
package com.syterix.mobile.csi.ui.activity.common;

/** MIME types of office documents and PDF files. **/  
public class MimeTypes {  
    public static final String MIME_DOC = "application/msword";  
    /**
     * The long openxmlformats types belong to the .docx, .xlsx and .pptx formats; msword,
     * vnd.ms-excel and vnd.ms-powerpoint belong to the older .doc, .xls and .ppt files.
     */
    public static final String MIME_DOCX = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";  
    public static final String MIME_XLS = "application/vnd.ms-excel";  
    public static final String MIME_XLSX = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";  
    public static final String MIME_PPT = "application/vnd.ms-powerpoint";  
    public static final String MIME_PPTX = "application/vnd.openxmlformats-officedocument.presentationml.presentation";  
    public static final String MIME_PDF = "application/pdf";  
}
