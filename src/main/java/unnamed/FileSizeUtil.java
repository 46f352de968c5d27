/*
 * Measures a path in bytes, summing every file beneath a directory recursively, and converts the
 * total to bytes, KB, MB or GB rounded to two decimals. getFileSize picks the directory or file
 * route and hands the byte count to formatSize; an exception is printed and leaves the count at 0.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.util.Locale;

public class FileSizeUtil {

	/**
	 * 
	 * @param filePath 文件路径
	 * @param sizeType 1,为B;2,为K;3,为M;4,为G
	 */
	public static double getFileSize(String filePath,int sizeType){
		File file = new File(filePath);
		if(!file.exists()){
			// A missing path yields 0 for every size type.
			return 0;
		}
		long fileS = 0;
		try{
			if(file.isDirectory()){
				fileS = getDirectoryLength(file);
			}else{
				fileS = getFileLength(file);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return formatSize(fileS,sizeType);
	}


	private static long getFileLength(File f) throws Exception{  
		if(f.exists()){
			try (FileInputStream fis = new  
					FileInputStream(f)) {  
				// The size is the number of bytes the stream reports as available.
				return fis.available();  
			}
		}else{
			f.createNewFile();
		}
		return 0;
	}  


	private static long getDirectoryLength(File f) throws Exception {  
		long size = 0;  
		File flist[] = f.listFiles();  
		for (int i = 0; i < flist.length; i++) {  
			if (flist[i].isDirectory()) {  
				size = size + getDirectoryLength(flist[i]);  
			} else {  
				size = size + getFileLength(flist[i]);  
			}  
		}  
		return size;  
	}  

	/**
	 * 按特定长度格式化
	 */
	private static double formatSize(long byteSize,int sizeType) {  
		// Locale.ENGLISH keeps '.' as the decimal separator so Double.valueOf can parse the text;
		// e.g. 1536 bytes with type 2 formats as "1.50" and returns 1.5.
		DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance(Locale.ENGLISH);
		df.applyPattern("0.00");  
		double size = 0;
		// A sizeType outside 1 to 4 matches no case and returns 0.
		switch(sizeType){
		case 1:
			size = Double.valueOf(df.format((double) byteSize));		
			break;
		case 2:
			size = Double.valueOf(df.format((double) byteSize / 1024 )); 		
			break;
		case 3:
			size = Double.valueOf(df.format((double) byteSize / 1048576 )); 		
			break;
		case 4:
			size = Double.valueOf(df.format((double) byteSize / 1073741824 )); 		
			break;
		}
		return size;  
	} 
}
