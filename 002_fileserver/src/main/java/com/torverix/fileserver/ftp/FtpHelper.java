/*
 * Wraps an Apache Commons Net FTPClient for one server whose host, port and credentials are fixed
 * at construction. Each public operation (upload from a stream, download to a file or to memory,
 * delete, list) first calls connnectFtp when isConnect is false and then makes one FTPClient call.
 * Most operations disconnect in a finally block, so a session usually lasts one operation and the
 * next call logs in again. isConnect is the only state shared between calls: connnectFtp sets it
 * after a positive login reply, and disconnect resets it. Uploads walk the target directory from
 * the server root, creating and entering each segment before storing the file.
 */
package com.torverix.fileserver.ftp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FtpHelper {
	private static Logger LOG = LoggerFactory.getLogger(FtpHelper.class);
	/**
	 * A new client is created on every connnectFtp call; the field is null until the first
	 * connect.
	 */
	private FTPClient ftp = null;
	private String ftpHost;
	private Integer ftpPort;
	private String ftpUser;
	private String ftpPwd;
	/**
	 * True only between a successful connnectFtp and the next disconnect; operations check it to
	 * decide whether to log in first.
	 */
	private boolean isConnect = Boolean.FALSE;

	private FtpHelper() {

	}

	public FtpHelper(String host, int port, String userName, String pwd) {
		this();
		ftpHost = host;
		ftpPort = port;
		ftpUser = userName;
		ftpPwd = pwd;
	}

	/**
	 * Success is judged by the reply code read after login, not by the value login returns. Any
	 * code outside 2xx, such as 530, disconnects and returns false, and any exception does the
	 * same, so callers only ever see a boolean.
	 */
	public boolean connnectFtp() {
		try {
			// 登陆
			ftp = new FTPClient();
			ftp.setControlEncoding("UTF-8");
			ftp.connect(ftpHost, ftpPort);
			LOG.debug("FTP connect executed");
			ftp.login(ftpUser, ftpPwd);
			int reply = ftp.getReplyCode();
			LOG.debug("FTP connect login reply code : {}", reply);
			if (!FTPReply.isPositiveCompletion(reply)) {
				LOG.error("FTP connect login reply error , now disconnect and return  : {}", reply);
				disconnect();
				return Boolean.FALSE;
			}
			// Set on each new connection after login: binary type transfers bytes unchanged, and
			// passive mode makes the client open the data connections.
			ftp.setFileType(FTPClient.BINARY_FILE_TYPE);
			ftp.enterLocalPassiveMode(); 
			ftp.setFileTransferMode(FTPClient.STREAM_TRANSFER_MODE);
			LOG.debug("FTP connect login ok");
			isConnect = Boolean.TRUE;
			return Boolean.TRUE;
		} catch (Exception e) {
			LOG.error("FTP connect error",e);
			disconnect();
			return Boolean.FALSE;
		}
	}

	/**
	 * 关闭连接
	 */
	private void disconnect() {
		// The finally block clears isConnect even if logout or disconnect fails, so the next
		// operation reconnects; an IOException here is logged, not rethrown.
		try {
			if (null != ftp) {
				LOG.debug("FTP disconnect begin {}", ftp.isConnected());
				if (ftp.isConnected())
					try {
						ftp.logout();
						ftp.disconnect();
					} catch (IOException e) {
						LOG.error("FTP disconnect error", e);
					}
			} else {
				LOG.debug("FTP  is null");
			}
		} finally {
			isConnect = Boolean.FALSE;
		}

	}

	/**
	 * 上传一个本地文件到指定的目录,文件名为上传后的文件名字
	 * 
	 * @param localFileFullPathName
	 * @param fileName
	 * @param hostDir
	 * @return
	 */
	private boolean uploadFTPFile(String localFileFullPathName, String fileName, String hostDir) {
		// Try-with-resources closes the local file after the stream overload finishes. A missing
		// file or any other failure is rethrown as a RuntimeException instead of returning false.
		// Both this method and the overload disconnect, so the second disconnect finds the client
		// already closed.
		if (!isConnect) {
			final boolean cFlag = connnectFtp();
			if (!cFlag) {
				return Boolean.FALSE;
			}
		}

		try (InputStream input = new FileInputStream(new File(localFileFullPathName))) {
			return uploadFTPFile(input, fileName, hostDir);
		} catch (Exception e) {
			throw new RuntimeException("FTP上传文件失败", e);
		} finally {
			disconnect();
		}
	}

	/**
	 * 上传一个inputstream到指定的目录 ,文件名为上传后的文件名字
	 *
	 * @param is
	 * @param fileName
	 * @param hostDir
	 */
	public boolean uploadFTPFileFromInputStream(InputStream is, String fileName, String hostDir) {
		// Returns false only when login fails; otherwise it returns storeFile's result. Exceptions
		// are wrapped in a RuntimeException, and nothing in this method closes is.
		if (!isConnect) {
			final boolean cFlag = connnectFtp();
			if (!cFlag) {
				return Boolean.FALSE;
			}
		}
		try {
			return uploadFTPFile(is, fileName, hostDir);
		} catch (Exception e) {
			throw new RuntimeException("FTP上传文件失败", e);
		} finally {
			disconnect();
		}
	}

	/**
	 * 上传一个inputstream到指定的目录 ,文件名为上传后的文件名字
	 *
	 * @param is
	 * @param fileName
	 * @param hostDir
	 */
	private boolean uploadFTPFile(InputStream is, String fileName, String hostDir) throws Exception {
		if (!isConnect) {
			final boolean cFlag = connnectFtp();
			if (!cFlag) {
				return Boolean.FALSE;
			}
		}
		try {
			// The mkDir and changeDir results are only logged; the return value comes from
			// storeFile alone.
			boolean mkdirFlag = mkDir(hostDir);
			LOG.debug("FTP mkdir {} status : {}", hostDir, mkdirFlag);
			boolean changeDirFlag = changeDir(hostDir);
			LOG.debug("FTP changeDir {} status : {}", hostDir, changeDirFlag);
			// fileName is resolved against the working directory changeDir left, so hostDir
			// "test/dir" with name "a.jpg" stores /test/dir/a.jpg.
			boolean storeFlag = ftp.storeFile(fileName, is);
			LOG.debug("FTP upload file status : {}", storeFlag);
			return storeFlag;
		} catch (Exception e) {
			throw new RuntimeException("FTP上传文件失败", e);
		} finally {
			disconnect();
		}
	}

	/**
	 * 生成目录
	 * 
	 * @param dirs
	 * @return
	 * @throws IOException
	 */
	private boolean mkDir(String dirs) throws IOException {
		// Starts at the root, so hostDir is always taken from there: "test/dir" and "/test/dir/"
		// both split into test and dir, and empty pieces are skipped. When makeDirectory fails,
		// for example because the folder already exists, the step still counts as done if the
		// folder can be entered. An empty path or "/" returns true at the root.
		ftp.changeWorkingDirectory("/");
		if (!StringUtils.isEmpty(dirs) && !dirs.equals("/")) {
			dirs = dirs.trim();
			String[] dir = dirs.split("/");
			if (dir != null && dir.length > 0) {
				for (String d : dir) {
					if (StringUtils.isNotEmpty(d)) {
						boolean flag = ftp.makeDirectory(d);
						if (!flag) {
							if (!ftp.changeWorkingDirectory(d)) {
								LOG.error("create dir {} error ", d);
								return Boolean.FALSE;
							}
						} else {
							ftp.changeWorkingDirectory(d);
						}
					}
				}
			}
			return true;
		}
		return Boolean.TRUE;
	}

	/**
	 * 切换目录
	 * 
	 * @param dirs
	 * @return
	 * @throws IOException
	 */
	private boolean changeDir(String dirs) throws IOException {
		// Walks the same segments from the root without creating anything and stops at the first
		// one it cannot enter. After it returns true, the working directory is hostDir.
		ftp.changeWorkingDirectory("/");
		if (!StringUtils.isEmpty(dirs) && !dirs.equals("/")) {
			dirs = dirs.trim();
			String[] dir = dirs.split("/");
			if (dir != null && dir.length > 0) {
				for (String d : dir) {
					if (StringUtils.isNotEmpty(d)) {
						boolean flag = ftp.changeWorkingDirectory(d);
						if (!flag) {
							LOG.error("change dir {} error ", d);
							return Boolean.FALSE;
						}
					}
				}
			}
			return true;
		}
		ftp.changeWorkingDirectory("/");
		return Boolean.TRUE;
	}

	/**
	 * @param source
	 *            绝对路径 如：www/test.txt
	 * @param destination
	 *            绝对路径 如：c:/tmp/test.txt
	 */
	public boolean downloadFTPFile(String source, String destination) {
		if (!isConnect) {
			final boolean cFlag = connnectFtp();
			if (!cFlag) {
				return Boolean.FALSE;
			}
		}
		FileOutputStream fos = null;
		try {
			// destination needs a "/": "c:/tmp/test.txt" gives the folder "c:/tmp". Without one,
			// substring(0, -1) throws, and the catch turns that into false.
			String destinationFolder = destination.substring(0, destination.lastIndexOf("/"));
			File folder = new File(destinationFolder);
			if (!folder.exists()) {
				boolean flag = folder.mkdirs();
				if (!flag) {
					LOG.error("create local folder for {} file error ", destination);
					return Boolean.FALSE;
				}
			}
			// The local file is opened, and so truncated, before retrieval, so a failed transfer
			// can leave an empty or partial file there.
			fos = new FileOutputStream(destination);
			Boolean flag = ftp.retrieveFile(source, fos);
			LOG.debug("download {} to {} status {}", source, destination, flag);
			return flag;
		} catch (Exception e) {
			LOG.error("Ftp download error ", e);
			return Boolean.FALSE;
		} finally {
			// The local stream is closed and the session dropped whether the download worked or
			// not.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					LOG.error("Ftp close outpPutStream error ", e);
				}
			}
			disconnect();
		}
	}

	/**
	 * @param source
	 *            绝对路径 如：www/test.txt
	 */
	public InputStream downloadFTPFile(String source) {
		if (!isConnect) {
			final boolean cFlag = connnectFtp();
			if (!cFlag) {
				return null;
			}
		}
		ByteArrayOutputStream fos = null;
		try {
			fos = new ByteArrayOutputStream();
			// The whole file is held in memory. A failed retrieval, a connect failure or an
			// exception gives null.
			Boolean flag = ftp.retrieveFile(source, fos);
			// The bytes are copied out before the flag is checked. The returned stream needs no
			// connection, so the disconnect in finally does not affect it.
			ByteArrayInputStream swapStream = new ByteArrayInputStream(fos.toByteArray());
			LOG.debug("download {} to" + "status {}", source, flag);
			return flag ? swapStream : null;
		} catch (Exception e) {
			LOG.error("Ftp download error ", e);
			return null;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					LOG.error("Ftp close outpPutStream error ", e);
				}
			}
			disconnect();
		}
	}

	/**
	 * @param source
	 *            绝对路径 如：www/test.txt
	 */
	public boolean deleteFTPFile(String source) {
		if (!isConnect) {
			final boolean cFlag = connnectFtp();
			if (!cFlag) {
				return false;
			}
		}
		try {
			// Runs on a fresh login, so a relative source resolves against the user's initial
			// server directory, not a folder an earlier upload entered.
			return ftp.deleteFile(source);
		} catch (Exception e) {
			LOG.error("Ftp download error ", e);
			return false;
		} finally {
			disconnect();
		}
	}

	/**
	 * Returns an empty list when login fails but null when listing throws. It has no disconnect,
	 * so isConnect stays true and the next call on the same instance reuses this session.
	 */
	public List<String> listFTPFiles(String directory) {
		try {
			if (!isConnect) {
				final boolean cFlag = connnectFtp();
				if (!cFlag) {
					return new ArrayList<String>(0);
				}
			}
			FTPFile[] files = ftp.listFiles(directory);
			List<String> fileNames = new ArrayList<String>();
			for (FTPFile file : files) {
				fileNames.add(file.getName());
			}
			return fileNames;
		} catch (Exception e) {
			LOG.error("列出ftp文件列表失败.", e);
			return null;
		}
	}

	public static void main(String args[]) throws Exception {

		String ftpIp = "203.0.113.10";
		String ftpUser = "ftpuser";
		String ftpPwd = "<ftp-password>";
		String ftpdir = "test/dir";
		LOG.info("begin 1 " + new Date());
		// Each upload uses a fresh helper. The second sends a different local file under the same
		// remote name and directory as the first.
		boolean flag = new FtpHelper(ftpIp, 21, ftpUser, ftpPwd).uploadFTPFile(
				"C:/Users/admin/Desktop/worth/60kb201282413335761587.jpg", "60kb201282413335761587.jpg", ftpdir);
		LOG.info(flag + " begin 2 " + new Date());
		flag = new FtpHelper(ftpIp, 21, ftpUser, ftpPwd).uploadFTPFile(
				"C:/Users/admin/Desktop/worth/6MB20170215095446.jpg", "60kb201282413335761587.jpg", ftpdir);
		LOG.info(flag + " begin 3 " + new Date());
	}
}
