package app.files;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File 객체 DataSource.
 */
public final class FileDataSource extends org.apache.http.entity.mime.content.AbstractContentBody {
	
	/**
	 * 주어진 파일이 나타내는 데이터 소스를 생성하고 지정한 타입을 사용합니다.
	 * 콘텐츠 타입을 지정하고 싶지 않다면 null 을 지정해야 합니다.
	 *
	 * @param file 데이터 소스를 취득할 파일
	 * @param contentType 파일이 나타내는 콘텐츠 타입
	 * @throws IllegalArgumentException 파일이 null 일 때 발생
	 */
	private FileDataSource(File file, String contentType) {
		super(contentType);
		if (file == null) {
			throw new IllegalArgumentException("File may not be null");
		}
		this.file = file;
		this.name = file.getName();
		this.label = null;
	}
	
	// marker 인자는 사용되지 않습니다.
	private FileDataSource(File file, String contentType, byte marker) {
		this(file, contentType);
	}
	
	/**
	 * 주어진 파일이 나타내는 데이터 소스를 생성합니다. marker 인자는 사용되지 않습니다.
	 *
	 * @param file 데이터 소스를 취득할 파일 
	 * @param contentType 파일이 나타내는 콘텐츠 타입
	 * @throws IllegalArgumentException 파일이 null 일 때 발생
	 */
	public FileDataSource(File file, String contentType, char marker) {
		this(file, contentType, (byte) 0);
	}
	
	
	/**
	 * 파일을 읽고 그 결과를 OutputStream 에 씁니다. 
	 *
	 * @param out OutputStream 파일 읽은 결과를 받을 스트림
	 * @throws IllegalArgumentException OutputStream 이 null 일 때 발생
	 * @throws IOException 파일이 발견되지 않았거나 읽거나 쓰는 도중에 발생한 예외
	 */
	@Override
	public final void writeTo(OutputStream out) throws IOException {
		if (out == null) {
			throw new IllegalArgumentException("Output stream may not be null");
		}
		InputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[4096];
			int l;
			while ((l = in.read(buffer)) != -1) {
				out.write(buffer, 0, l);
			}
			out.flush();
		} finally {
			in.close();
		}
	}
	
	/**
	 * @return 모든 파일에 대해 "binary" 라는 문자열을 돌려줍니다.
	 */
	@Override
	public final String getTransferEncoding() {
		return "binary";
	}
	
	/**
	 * @return 항상 null
	 */
	@Override
	public final String getCharset() {
		return label;
	}


	/**
	 * @return 파일에 대한 스트림 길이
	 */
	@Override
	public final long getContentLength() {
		return file.length();
	}
	
	@Override
	public final String getFilename() {
		return name;
	}

	private final File file;
	private final String name;
	private final String label;
}
