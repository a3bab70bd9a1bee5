/*
 * Makes reduced-size copies of images that ImageIO can read, either from a file on disk or from an
 * in-memory byte array. Both auto-sizing entry points divide width and height by one shared
 * integer rate based on MIN_WIDTH_HEIGHT. They then pass the decoded image to a drawing step that
 * paints a white canvas, draws a smoothly scaled copy on it and encodes the result with ImageIO.
 * The file path writes the copy beside the source under the name from getCompressFileNamePath and
 * returns that path, falling back to the source path when nothing was written. The byte path
 * returns the encoded copy as a new in-memory InputStream.
 */
package com.torverix.fileserver.upload;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.MemoryCacheImageInputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImageCompressUtil {
	static Logger LOG = LoggerFactory.getLogger(ImageCompressUtil.class);
	//计算缩放倍率时使用的宽高基准 .
	static int MIN_WIDTH_HEIGHT = 600; 
	
	public static void main(String[] args) {
		compressAutoWidthHeight(new File("E:\\demo\\img\\201610150101011397.jpg"));
	}
	
	/**
	 * Only one target size is used: a positive width recomputes height from the source aspect
	 * ratio, otherwise a positive height recomputes width. For example, a 1200x800 source with
	 * width 300 gives bili 0.25 and height 200. Returns null for a null file and the _min_ path
	 * when a copy was written. It returns the source path when ImageIO cannot decode the file, no
	 * writer takes the suffix, or an IOException occurs.
	 */
	public static String compressDefineWidthHeight(File oldFile,int width,int height,float quality)  {  
        if (oldFile == null) {  
            return null;  
        }  
        try{
            Image srcFile = ImageIO.read(oldFile);  
            if (srcFile == null) {
            	return oldFile.getAbsolutePath();
			}
            int w = srcFile.getWidth(null);
            int h = srcFile.getHeight(null);
            if (width>0) {
            	double bili = width/(double)w; 
            	height = (int)(h * bili);
			}else if (height>0) {
				double bili = height/(double)h; 
            	width = (int)(w * bili);
			}
            boolean flag = compress(srcFile,oldFile.getAbsolutePath(),width,height);
            if (flag) {
            	return getCompressFileNamePath(oldFile.getAbsolutePath());
			}else{
				return oldFile.getAbsolutePath();
			}
        }catch(FileNotFoundException e){
            LOG.error("\u56fe\u7247\u538b\u7f29\uff0c\u56fe\u7247\u672a\u627e\u5230.",e);
        }catch(IOException e){
            LOG.error("\u56fe\u7247\u538b\u7f29\u5931\u8d25.",e);
        } 
        return oldFile.getAbsolutePath();
    }  
	
	/**
	 * The full name is kept and "._min_." plus the text after the last dot is appended, so
	 * "/a/b.jpg" becomes "/a/b.jpg._min_.jpg". A name with no dot uses the whole path as suffix,
	 * because lastIndexOf returns -1 and substring then starts at 0.
	 */
	public static String getCompressFileNamePath(String pathName){
		String subfix = pathName.substring(pathName.lastIndexOf(".") + 1, pathName.length());  
        String tmp=pathName + "._min_." + subfix;
        LOG.debug("\u539f\u540d\u5b57\uff1a{}\uff0c \u538b\u7f29\u540e\u540d\u5b57{} ", pathName, tmp);
        return tmp;
	}
	
	/**
	 * Writes the scaled image beside the source under the "_min_" name. Returns false on an
	 * IOException or when no image writer takes the suffix, true otherwise.
	 */
	private static boolean compress(Image srcFile,String srcFullPathName,int width,int height){
		try {
            String subfix = srcFullPathName.substring(srcFullPathName.lastIndexOf(".") + 1, srcFullPathName.length());  
            String tmp=getCompressFileNamePath(srcFullPathName);
            BufferedImage buffImg = null; 
            // The comparison is case-sensitive: only "png" keeps an alpha channel, while "PNG" and
            // every other suffix are drawn into an opaque RGB image.
            if (subfix.equals("png")) {
            	buffImg  = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
			}else{
				buffImg  = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
			} 
            Graphics2D graphics = buffImg.createGraphics();  
            // The canvas is filled white before drawing, so transparent areas of the source show
            // as white rather than the zero-filled black of a new RGB image.
            graphics.setBackground(new Color(255,255,255));  
            graphics.setColor(new Color(255,255,255));  
            graphics.fillRect(0, 0, width, height);

            graphics.drawImage(srcFile.getScaledInstance(width, height,  
                    Image.SCALE_SMOOTH), 0, 0, null);
            return ImageIO.write(buffImg, subfix, new File(tmp));
		} catch (FileNotFoundException e) {
			LOG.error("\u56fe\u7247\u538b\u7f29\uff0c\u5931\u8d25.",e);  
		} catch (IOException e) {
			LOG.error("\u56fe\u7247\u538b\u7f29\u5931\u8d25.",e);  
		}  
		return false;
	}
	
	/**
	 * Uses the same drawing steps as compress but encodes into a ByteArrayOutputStream that the
	 * caller turns back into an InputStream. Returns null only on IOException. When no writer
	 * takes the suffix, ImageIO.write writes nothing and the returned stream holds zero bytes.
	 */
	private static OutputStream compressInputStream(Image srcFile,String subfix,int width,int height){
		try {
            BufferedImage buffImg = null; 
            if (subfix.equals("png")) {
            	buffImg  = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
			}else{
				buffImg  = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
			} 
            Graphics2D graphics = buffImg.createGraphics();  
            graphics.setBackground(new Color(255,255,255));  
            graphics.setColor(new Color(255,255,255));  
            graphics.fillRect(0, 0, width, height);

            graphics.drawImage(srcFile.getScaledInstance(width, height,  
                    Image.SCALE_SMOOTH), 0, 0, null);
            OutputStream out = new ByteArrayOutputStream();
            ImageIO.write(buffImg, subfix, out);
            return out;
		} catch (FileNotFoundException e) {
			LOG.error("\u56fe\u7247\u538b\u7f29\uff0c\u5931\u8d25.",e);  
		} catch (IOException e) {
			LOG.error("\u56fe\u7247\u538b\u7f29\u5931\u8d25.",e);  
		}  
		return null;
	}
	
	/**
	 * Returns null for a null or missing file. Otherwise it follows the same return rules as
	 * compressDefineWidthHeight, with the size chosen by the rate rule below.
	 */
	public static String compressAutoWidthHeight(File oldFile)  {  
        if (oldFile == null || !oldFile.exists()) {  
            return null;  
        }  
        try{
            BufferedImage srcFile = ImageIO.read(oldFile);  
            if (srcFile == null) {
            	return oldFile.getAbsolutePath();
			}
            int width = srcFile.getWidth();  
            int height = srcFile.getHeight();
            LOG.debug("width:{},height : {} ", srcFile.getWidth(),srcFile.getHeight());
//            缩放倍率取宽、高倍数中较小者，至少为 2
           int widthR = width / MIN_WIDTH_HEIGHT;
           int heightR = height / MIN_WIDTH_HEIGHT;
           
           int rate = widthR;
           if (rate>heightR) {
        	   rate = heightR;
		}
           // Integer division gives each side's multiple of 600, and the smaller one wins but is
           // never below 2, so every image is at least halved. For example, 4000x3000 gives 6 and
           // 5, rate 5, output 800x600, while 1000x500 gives 1 and 0, raised to 2, output 500x250.
           if (rate <= 2) {
        	   rate = 2;
		}
           width = width / rate;
           height = height / rate;
          
           LOG.debug("width:{},height : {},rate:{}, new width:{},new height:{}",new Object[]{srcFile.getWidth(),srcFile.getHeight(),rate,width,height});
           
            boolean flag = compress(srcFile,oldFile.getAbsolutePath(),width,height);
            if (flag) {
            	return getCompressFileNamePath(oldFile.getAbsolutePath());
			}else{
				return oldFile.getAbsolutePath();
			}
        }catch(FileNotFoundException e){
            LOG.error("\u56fe\u7247\u538b\u7f29\uff0c\u56fe\u7247\u672a\u627e\u5230.",e);
        }catch(IOException e){
            LOG.error("\u56fe\u7247\u538b\u7f29\u5931\u8d25.",e);
        } 
        return oldFile.getAbsolutePath();
    }
	
	/**
	 * Tries each ImageIO reader that claims the bytes and reads image 0 with metadata ignored; a
	 * reader that throws while decoding is disposed and the next one is tried. Null or empty input
	 * raises NullPointerException. If no reader succeeds, the stream is closed and IOException is
	 * thrown. The width and height lookups sit outside the inner try, so an IOException there goes
	 * straight to the caller.
	 */
	public static final BufferedImage readMemoryImage(byte[] imgBytes) throws IOException { 
		if (null == imgBytes || 0 == imgBytes.length){ 
		throw new NullPointerException("the argument 'imgBytes' must not be null or empty"); 
		} 
		ImageInputStream imageInputstream = new MemoryCacheImageInputStream(new ByteArrayInputStream(imgBytes)); 
		Iterator<ImageReader> it = ImageIO.getImageReaders(imageInputstream); 
		while (it.hasNext()) { 
		ImageReader imageReader = it.next(); 
		imageReader.setInput(imageInputstream , true, true); 
		String suffix = imageReader.getFormatName().trim().toLowerCase(); 
		int width = imageReader.getWidth(0); 
		int height = imageReader.getHeight(0); 
		System.out.printf("format %s,%dx%d\n", suffix, width, height); 
		try { 
		return imageReader.read(0, imageReader.getDefaultReadParam()); 
		} 
		catch (Exception e) { 
		imageReader.dispose(); 
		} 
		} 
		imageInputstream.close(); 
		throw new IOException("unsupported image format"); 
	}
	
	 /**
	  * Reads to end of stream into memory, starting the buffer at the larger of available() and
	  * 8192 bytes. The input stream is left open for the caller to close, and any error is
	  * rethrown unchanged.
	  */
	 public static final byte[] readBytes(final InputStream in) throws IOException { 
         if (null == in) { 
         throw new NullPointerException("the argument 'in' must not be null"); 
         } 
         try{ 
         int buffSize = Math.max(in.available(), 8192); 
         byte temp[] = new byte[buffSize]; 
         ByteArrayOutputStream out = new ByteArrayOutputStream(buffSize); 
         int size = 0; 
         while ((size = in.read(temp)) != -1){ 
         out.write(temp, 0, size); 
         } 
         return out.toByteArray(); 
         }catch(Throwable e){ 
         throw e; 
         } 
         } 
	 
	 public static final InputStream byte2Input(byte[] buf) {
         return new ByteArrayInputStream(buf);
     }

	/**
	 * In-memory counterpart of the file version: the same rate rule shrinks the decoded image, and
	 * subfix picks both the ARGB/RGB choice and the ImageIO writer. Returns null for null or empty
	 * input, and on IOException, which includes bytes that readMemoryImage cannot decode.
	 */
	public static InputStream compressAutoWidthHeight(byte[] inputBytes,String subfix) {
		if (inputBytes == null || inputBytes.length < 1) {  
            return null;  
        }  
        try{
        	BufferedImage srcFile = readMemoryImage(inputBytes);
        	int width = srcFile.getWidth();  
            int height = srcFile.getHeight();
            LOG.debug("width:{},height : {} ", srcFile.getWidth(),srcFile.getHeight());
//            缩放倍率取宽、高倍数中较小者，至少为 2
           int widthR = width / MIN_WIDTH_HEIGHT;
           int heightR = height / MIN_WIDTH_HEIGHT;
           
           int rate = widthR;
           if (rate>heightR) {
        	   rate = heightR;
		}
           if (rate <= 2) {
        	   rate = 2;
		}
           width = width / rate;
           height = height / rate;
          
           LOG.debug("width:{},height : {},rate:{}, new width:{},new height:{}",new Object[]{srcFile.getWidth(),srcFile.getHeight(),rate,width,height});
           
           OutputStream out = compressInputStream(srcFile,subfix, width, height);
           return getInputFromOutPutStream(out);
        }catch(FileNotFoundException e){
            LOG.error("\u56fe\u7247\u538b\u7f29\uff0c\u56fe\u7247\u672a\u627e\u5230.",e);
        }catch(IOException e){
            LOG.error("\u56fe\u7247\u538b\u7f29\u5931\u8d25.",e);
        } 
        return null;
	}
	
	/**
	 * Works only on a ByteArrayOutputStream; any other type fails the cast with
	 * ClassCastException. The returned stream reads a copy of the bytes written so far.
	 */
	public static InputStream getInputFromOutPutStream(OutputStream out) throws IOException{
		ByteArrayOutputStream baos = (ByteArrayOutputStream)out;
		return new ByteArrayInputStream(baos.toByteArray());
	}


}
