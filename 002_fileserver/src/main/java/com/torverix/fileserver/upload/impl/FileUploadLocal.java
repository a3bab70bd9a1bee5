/*
 * Stores uploads under the local directory from FileUploadHelper.getUploadLocalPath and serves
 * delete, download, stream and listing requests from it. Each of these paths is checked by
 * resolveLocalPath, which rejects any that normalise outside that directory, before a file is
 * read, written or deleted. Uploads are buffered in memory and written under a UUID name. For JPEG
 * and PNG files, with compression enabled, a reduced copy is written beside them.
 */
package com.torverix.fileserver.upload.impl;

import com.torverix.fileserver.upload.FileException;
import com.torverix.fileserver.upload.FileUploadAbstract;
import com.torverix.fileserver.upload.FileUploadHelper;
import com.torverix.fileserver.upload.FileVo;
import com.torverix.fileserver.upload.IFileUpload;
import com.torverix.fileserver.upload.ImageCompressUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.IOUtils;

public class FileUploadLocal extends FileUploadAbstract implements IFileUpload{

	@Override
	public void uploadFileInputStream(FileVo fv) {
		checkPath(fv);
		String destFilename = FileUploadHelper.getUUID() + fv.getType();
		fv.setNameNew(destFilename);
		InputStream compresInputStream = null;
		try {
			byte[] fileByte = ImageCompressUtil.readBytes(fv.getFileInputStream());
			InputStream inputStream = ImageCompressUtil.byte2Input(fileByte);
			fv.setFileInputStream(inputStream);
			LOG.info("\u6587\u4ef6\u4e0a\u4f20\u5f00\u59cb \uff1a{}",fv.getNameOrg() );
			String returnRelatedFilePath = fv.getPath();
			String returnFilePath = FileUploadHelper.getInstance().getUploadLocalPath() + fv.getPath();
			// Both the directory and the final file path are checked; a path of "../etc/", for
			// example, normalises above the base and the upload fails as FileException.
			if (resolveLocalPath(fv.getPath()) == null || resolveLocalPath(fv.getPath() + destFilename) == null) {
				throw new IOException("path is outside the upload folder: " + fv.getPath());
			}
			File file = new File(returnFilePath);
			if(!file.exists()){
				boolean mkdir=file.mkdirs();
				LOG.debug("mkdir {} staus {}",file.getAbsolutePath(),mkdir);
			}
			// inputstreamToFile closes the byte-backed stream itself, so the later closeQuietly in
			// finally is a second close with no further effect.
			boolean flag=inputstreamToFile(fv.getFileInputStream(),returnFilePath + destFilename);
			returnRelatedFilePath +=  destFilename;
			LOG.info("\u6587\u4ef6\u4e0a\u4f20:{} \u4e3a:{} ", flag,fv.getPath());
			
			if (FileUploadHelper.getInstance().getImageCompress() && (fv.getType().toLowerCase().equals(".jpg") || fv.getType().toLowerCase().equals(".jpeg")
								|| fv.getType().toLowerCase().equals(".png"))) {
					// 另存一份压缩后的图片.
					String subfix = destFilename.substring(destFilename.lastIndexOf(".") + 1, destFilename.length());
					String newName = ImageCompressUtil.getCompressFileNamePath(destFilename);
					compresInputStream = ImageCompressUtil.compressAutoWidthHeight(fileByte, subfix);
					boolean flagCompress = inputstreamToFile(compresInputStream, returnFilePath + newName);
					LOG.info("\u6587\u4ef6\uff0c\u73b0\u5728\u538b\u7f29:{} \u4e3a:{} ", flagCompress, newName);
			}
			
			fv.setUpload(true);
			// The stored relative path is the caller's path plus the UUID name without the base
			// directory, which is the form resolveLocalPath and the other methods take.
			fv.setRelativePath(returnRelatedFilePath);
		} catch (Exception e) {
			throw new FileException("\u4fdd\u5b58\u6587\u4ef6\u51fa\u9519", e);
		}finally{
			IOUtils.closeQuietly(fv.getFileInputStream());
			IOUtils.closeQuietly(compresInputStream);
		}
	}
	
	/**
	 * Overwrites any existing file, copies in 8192-byte chunks and closes both streams in every
	 * case, so callers must not reuse ins. It either returns true or throws; it never returns
	 * false.
	 */
	public boolean inputstreamToFile(InputStream ins,String filePathName) throws IOException { 
        OutputStream os = null; 
        try{
		        os = new FileOutputStream(new File(filePathName)); 
		        int bytesRead = 0; 
		        byte[] buffer = new byte[8192]; 
		        while ((bytesRead = ins.read(buffer, 0, 8192)) != -1) { 
			        os.write(buffer, 0, bytesRead); 
		        }
        return true;
        }finally{
                IOUtils.closeQuietly(os);
                IOUtils.closeQuietly(ins);
        }
	} 

	/**
	 * Returns null when the path leaves the base or is not a valid path. The two strings are
	 * concatenated, not joined, so one of them must supply the separator: base "/data/up" with "x"
	 * gives "/data/upx", which fails the check. Path.startsWith compares whole name elements, so
	 * "/data/upload2" does not count as inside "/data/up".
	 */
	private static File resolveLocalPath(String relative) {
		String base = FileUploadHelper.getInstance().getUploadLocalPath();
		try {
			Path baseDir = Paths.get(base).toAbsolutePath().normalize();
			Path target = Paths.get(base + relative).toAbsolutePath().normalize();
			if (!target.startsWith(baseDir)) {
				return null;
			}
			return target.toFile();
		} catch (InvalidPathException e) {
			return null;
		}
	}

	@Override
	public boolean deleteFile(String deleteFile) {
		String deletePathFile = FileUploadHelper.getInstance().getUploadLocalPath() + deleteFile;
		File file = resolveLocalPath(deleteFile);
		if (file == null) {
			return false;
		}
		// A file that does not exist counts as deleted and returns true, while a rejected path
		// returns false.
		if (file.exists()) {
			boolean deleteFlag = file.delete();
			LOG.debug("deleteFlag {} staus {}", deletePathFile, deleteFlag);
			return deleteFlag;
		}
		return true;
	}

	@Override
	public boolean downloadFile(String source, String destination) {
		//下载
		File f = resolveLocalPath(source);
		source = FileUploadHelper.getInstance().getUploadLocalPath() + source;
		try {
			// Copies only when the resolved source is a readable regular file, creating the
			// destination if absent and overwriting it otherwise. Copy errors are logged and
			// rethrown as RuntimeException, while an unusable source returns false.
			if (f != null && f.exists() && f.isFile() && f.canRead()) {
				InputStream ins = new FileInputStream(f);
				File fo = new File(destination);
				OutputStream out = null;
				try {
					if (!fo.exists()) {
						fo.createNewFile();
					}
					out = new FileOutputStream(fo);

					if (ins != null && out!= null) {
						IOUtils.copy(ins, out);
					}
					return true;
				}catch(Throwable ex){
					LOG.error("\u4e0b\u8f7d\u6587\u4ef6\u51fa\u9519,{}", ex);
					throw new RuntimeException(ex);
				}finally {
					IOUtils.closeQuietly(ins);
					IOUtils.closeQuietly(out);
				}
			}
		} catch (FileNotFoundException e) {
			LOG.error("\u5f85\u83b7\u53d6\u7684\u6587\u4ef6\u672a\u627e\u5230\uff1a{}", source);
			LOG.error("\u5f85\u83b7\u53d6\u7684\u6587\u4ef6\u672a\u627e\u5230", e);
		}
		return false;
	}
	
	@Override
	public InputStream getFileInputStream(String source) {
		
		File f = resolveLocalPath(source);
		source = FileUploadHelper.getInstance().getUploadLocalPath()+ source;
		try{
	        // The caller owns the returned stream and must close it.
	        if (f == null || !f.exists() || !f.isFile() || !f.canRead()) return null;
			return new FileInputStream(f);
		} catch (FileNotFoundException e) {
			LOG.error("\u5f85\u83b7\u53d6\u7684\u6587\u4ef6\u672a\u627e\u5230\uff1a{}", source);
			LOG.error("\u5f85\u83b7\u53d6\u7684\u6587\u4ef6\u672a\u627e\u5230", e);
			return null;
		}
	}

	@Override
	public List<String> listFiles(String directory) {
		File f = resolveLocalPath(directory);
		if (f == null || !f.exists() || !f.isDirectory()) {
			return null;
		}
		// Returns bare names, not paths, and returns null for an empty directory just as for a
		// missing or rejected one.
		String[] files = f.list();
		if (files != null && files.length > 0) {
			return Arrays.asList(files);
		} else {
			return null;
		}
	}


}
