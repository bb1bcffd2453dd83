/*
 * Makes sure a directory or an empty file exists at a path, removing whatever file stood there and
 * creating missing parent directories.
 */
package com.selmenix.android_new_energy_car.util;

import java.io.File;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtil {

	/** 目录不存在则创建,同名文件则替换为目录 */
	public static void createOrReplaceDir(String path) {
		File dir = new File(path);
		if (dir.exists() && !dir.isDirectory()) {
			// A plain file at the path is deleted so that mkdirs can put the directory in its
			// place.
			dir.delete();
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	/** 删除已有文件后新建空文件 */
	public static void createOrReplaceFile(File file) throws IOException {
		if (file.exists()) {
			file.delete();
		}
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		file.createNewFile();
	}
}
