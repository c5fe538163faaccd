/*
 * Mutable holder for one installed application: it pairs an Android ApplicationInfo with display
 * strings for name, size and date, a File for its package, a millisecond count and a system-app
 * flag, and does no checking.
 */
package com.beldefen.apk.pojo;

import android.content.pm.ApplicationInfo;

import java.io.File;

public class AppInformation {

	private ApplicationInfo applicationInfo;
	
	private String appName;
	
	private File apkFile;
	
	private String fileSize;
	
	private String date;
	
	/**
	 * Kept as a raw long beside the date string, so it can be compared numerically.
	 */
	private long millisecondsInstall;
	
	
	public boolean isSystemApp() {
		return isSystemApp;
	}
	
	public long getMillisecondsInstall() {
		return millisecondsInstall;
	}
	public void setMillisecondsInstall(long millisecondsInstall) {
		this.millisecondsInstall = millisecondsInstall;
	}
	
	public void setSystemApp(boolean isSystemApp) {
		this.isSystemApp = isSystemApp;
	}
	/**
	 * Declared after its accessors, and false until setSystemApp is called.
	 */
	private boolean isSystemApp;
	
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public File getApkFile() {
		return apkFile;
	}
	public void setApkFile(File apkFile) {
		this.apkFile = apkFile;
	}
	public String getFileSize() {
		return fileSize;
	}
	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}
	public ApplicationInfo getApplicationInfo() {
		return applicationInfo;
	}
	public void setApplicationInfo(ApplicationInfo applicationInfo) {
		this.applicationInfo = applicationInfo;
	}
	
	
	
}
