package com.dratevan.android.msales.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zips a folder: generateFileList collects its files, zipIt writes them into a zip file and
 * starts the next list afresh.
 */
public class CompressUtility {

	private static CompressUtility compressUtility;

	/**
	 * Paths of the collected files, relative to the source folder.
	 */
	private Set<String> fileList = new LinkedHashSet<String>();

	private CompressUtility() {
	}

	public static synchronized CompressUtility getCompressUtility() {
		if (compressUtility == null) {
			compressUtility = new CompressUtility();
		}
		return compressUtility;
	}

	/**
	 * Adds node, or every file below it, to the list.
	 */
	public void generateFileList(File node, String sourceFolder) {
		if (node.isFile()) {
			fileList.add(node.getAbsolutePath().substring(new File(sourceFolder).getAbsolutePath().length() + 1));
		}
		if (node.isDirectory()) {
			String[] subNodes = node.list();
			if (subNodes != null) {
				for (String fileName : subNodes) {
					generateFileList(new File(node, fileName), sourceFolder);
				}
			}
		}
	}

	/**
	 * Writes the listed files into zipFile, leaving out zipFile itself.
	 */
	public void zipIt(String zipFile, String sourceFolder) {
		File zip = new File(zipFile).getAbsoluteFile();
		ZipOutputStream zos = null;
		byte[] buffer = new byte[1024];
		try {
			zos = new ZipOutputStream(new FileOutputStream(zip));
			for (String file : fileList) {
				File source = new File(sourceFolder, file);
				if (source.getAbsoluteFile().equals(zip)) {
					continue;
				}
				zos.putNextEntry(new ZipEntry(file));
				FileInputStream in = new FileInputStream(source);
				try {
					int len;
					while ((len = in.read(buffer)) > 0) {
						zos.write(buffer, 0, len);
					}
				} finally {
					in.close();
				}
				zos.closeEntry();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			fileList.clear();
			if (zos != null) {
				try {
					zos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
