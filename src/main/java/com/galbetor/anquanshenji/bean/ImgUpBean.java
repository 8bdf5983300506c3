/*
 * Carries the reply for an uploaded file: its id, name and access address, all Strings with
 * getters and setters and nothing derived.
 */
package com.galbetor.anquanshenji.bean;

public class ImgUpBean {

	/**
	 * fileId : 文件id
	 * fileName : 文件名
	 * publicUrl : 访问地址
	 */

	private String fileId;
	private String fileName;
	private String publicUrl;

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getPublicUrl() {
		return publicUrl;
	}

	public void setPublicUrl(String publicUrl) {
		this.publicUrl = publicUrl;
	}
}
