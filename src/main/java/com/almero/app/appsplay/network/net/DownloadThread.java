/*
 * Runs one download job on its own thread. It walks the TransferRecords of a PartList, may restore
 * a cached result, sends an HTTP GET, POST or DELETE through Apache HttpClient, and writes the
 * body to a file (single-part or resumable lists) or to memory. run() drives the retries and the
 * final status reporting. performRequest builds the request and checks the response code and free
 * space, then startDownload streams the body while reportProgress sends progress broadcasts. The
 * volatile status field is changed from other threads through cancel, pause, cancelForHandler and
 * resumeFromSuspend, and the copy loop and retry loop poll it to stop early.
 */
package com.almero.app.appsplay.network.net;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.AppConfig;
import com.almero.app.appsplay.AppsPlayApplication;
import com.almero.app.appsplay.util.AppSettings;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.DesignHomeLauncher;
import com.almero.app.appsplay.util.StorageUtils;
import com.almero.app.appsplay.util.ToastType;
import com.almero.app.appsplay.network.AtlasApplication;
import com.almero.app.appsplay.network.exception.NetworkException;
import com.almero.app.appsplay.network.http.HttpMethod;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.check.FileUtils;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.network.check.TextFilters;
import com.almero.app.appsplay.ui.content.ContentItem;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

/**
 * Each instance holds one PartList plus its own status and retry counters in fields, so one object
 * serves one list for one start().
 */
public final class DownloadThread extends Thread {
	/**
	 * Keeps a reference to the list only; network work begins when run() executes on this thread.
	 */
	public DownloadThread(PartList list) {
		this.singleFlag = 1;
		this.multiFlag = 2;
		this.requestList = list;
	}

	@Override
	public final void run() {
		int nDownTryCountInit;

		// Records are handled in list order. An exception from one record is caught at the bottom
		// of this loop, stored in its stats.error and reported through its listener, and the loop
		// then moves on to the next record. Only a cancel status breaks out early.
		for(TransferRecord rec : (Iterable<TransferRecord>) requestList) {
			try {
				// --------------------------------------------------------
				// 캐시 데이터를 읽음
				// --------------------------------------------------------
				if ( rec.info.paused)  {
					// For a paused record, a TransferRecord saved earlier under the same URL
					// supplies the result, the extras and the byte count. A non-null cached result
					// skips the network below, while a load failure resets the result and count,
					// which forces a fresh request.
					try {
						TransferRecord obj = (TransferRecord) CacheStore.loadObject(rec.info.url);
						if( obj != null) {
							rec.stats.error 		= obj.stats.error;
							rec.stats.extras 		= obj.stats.extras;
							rec.stats.bytes = obj.stats.bytes;
						}
					} catch (Exception ex) {
						rec.stats.error = null;
						rec.stats.bytes = 0;
					}
				}

				// --------------------------------------------------------------
				// 캐시 데이터가 없는 경우 download 요청함
				// --------------------------------------------------------------
				if(rec.stats.error == null) {
					// 컨텐츠 다운로드 재시도 초기 설정값을 읽어옴.
					if ( requestList.singlePart || requestList.resumable ) {
						// The three limits come from settings: total attempts, connection-failure
						// attempts, and the sleep in milliseconds between attempts.
						nDownTryCountInit = AppSettings.getInstance().getDownloadDownTryInit();
						int nConnTryCountInit = AppSettings.getInstance().getDownloadConnTryInit();
						int nRetrySleepInit = AppSettings.getInstance().getDownloadRetrySleepInit();

						String strLog = "DownTryCountLimit="+nDownTryCountInit+";ConnTryCountLimit="+nConnTryCountInit+";RetrySleepLimit="+nRetrySleepInit;
						Logger.traceCall();

						// Each file-based record starts with a fresh connection-failure count.
						// performRequest sets failed to true once the server answers and back to
						// false on a host-connect failure, and that flag decides whether a failed
						// attempt also counts as a connection failure.
						nConnTryCount = 1 ;
						rec.stats.failed = false ;

						// 설디홈 다운로드 가능여부 체크
						if(DownloadQueue.isSupported((TransferRecord) requestList.get(0)) && !DesignHomeLauncher.isIconStyleAgentInstalled()){
							IOException exception = new IOException("HP");
							if(requestList.cancellable){
								rec.stats.error = exception;
								NetworkHelper.sendDownloadBroadcast(requestList.key, rec, DownloadStatus.DOWNLOAD_ERROR, null);
							}
							throw exception;
						}

						if(DownloadQueue.isPurchased((TransferRecord) requestList.get(0))) {
							IOException ex = new IOException("DESIGNHOME_OVERFLOW");
							if(requestList.cancellable){
								rec.stats.error = ex;
								NetworkHelper.sendDownloadBroadcast(requestList.key, rec, DownloadStatus.DOWNLOAD_ERROR, null);
							}
							throw ex;
						}
						// 컨텐츠 다운로드 시작 상태 보냄.
						if (requestList.cancellable && !requestList.resumable) {
							NetworkHelper.sendDownloadBroadcast(requestList.key, rec, DownloadStatus.DOWNLOAD_START) ;
						}

						// 컨텐츠 다운로드 체크 루프 시작
						for (int i = 1; i <= nDownTryCountInit; i++) {
							NetworkException exError = null;
							if (AppConfig.debugMode) {
								ToastType.showToast(ToastType.DEFAULT_TYPE, Toast.LENGTH_SHORT, "TotalTryCount=" + i + ";nConnTryCount=" + nConnTryCount);
							}
							try {
								// 컨텐츠 다운로드 요청
								m_nDownTryCount = i;
								// On success the loop exits at once, but the finally block still
								// runs and, with exError null, sleeps nRetrySleepInit before
								// leaving.
								performRequest(rec);
								break;
							} catch (NetworkException e) {
								// Within performRequest a NetworkException comes only from the
								// free-space checks. It is stored and broadcast and then rethrown,
								// but the break in the finally block discards it, so run() goes on
								// to the status handling with the exception still in stats.error.
								exError = e;
								String strError = "OutOfStorageException : " + e.getMessage();
								Logger.traceEntry();
								e.printStackTrace();

								rec.stats.error = e;
								NetworkHelper.sendDownloadBroadcast(requestList.key, rec, DownloadStatus.DOWNLOAD_ERROR, null);
								throw e;
							} catch (Exception e) {
								String strError = "dev - Exception : " + e.getMessage();
								Logger.traceEntry();

								// Disk-full errors that arrive as plain exceptions are turned into
								// a NetworkException, so they take the same no-retry path as the
								// storage check.
								if (e.getMessage() != null && e.getMessage().contains("No space left on device")) {
									String strLogError = "IOException 발생, URL : " + rec.info.url + " (" + e.getMessage() + ")";
									Logger.traceMark();
									Logger.traceMark();
									exError = new NetworkException("No space left on device");
									rec.stats.error = exError;
									NetworkHelper.sendDownloadBroadcast(requestList.key, rec, DownloadStatus.DOWNLOAD_ERROR, null);						
									throw exError;
								} else {
									// No retry happens while paused. Cancellable lists get the
									// pause status broadcast, and the exception is rethrown after
									// the finally sleep.
									if (status != DownloadStatus.DOWNLOAD_PAUSE){
										if (nConnTryCount >= nConnTryCountInit || i >= nDownTryCountInit) {
											if(requestList.cancellable){
												NetworkHelper.sendDownloadBroadcast(requestList.key, rec, DownloadStatus.DOWNLOAD_ERROR, null);
											}
											throw e;
										}										
										if (!rec.stats.failed) {
											Logger.logFormatted("dev - 컨텐트 다운로드 Connection 실패 (%d / %d)", nConnTryCount, nConnTryCountInit);
											nConnTryCount += 1 ;
										}
										Logger.logFormatted("dev - 컨텐트 다운로드 실패 (%d / %d)", i, nDownTryCountInit);
									}else {
										if(requestList.cancellable){
											NetworkHelper.sendDownloadBroadcast(requestList.key, rec, status);
										}
										throw e;
									}
								}
							} finally {
								// 저장 공간 오류는 대기 없이 재시도를 끝내고 예외를 넘기지 않음
								if ( !(exError instanceof NetworkException) ){
									Logger.traceEntry();
									// Runs after each attempt that did not end in a
									// NetworkException, including a successful one and a final
									// rethrow.
									Thread.sleep(nRetrySleepInit);
								} else {
									break;
								}
							}
						}//for
					} else {
						// Lists that are neither single-part nor resumable get one attempt with no
						// retry loop, and a failure goes straight to the outer catch.
						performRequest(rec);
					} 

					//===========
					if ( requestList.singlePart ) {
						// stats.error also carries the downloaded bytes of an in-memory request
						// (see startDownload), so only an Exception instance counts as a failure
						// here and at the end of run().
						if(status == DownloadStatus.DOWNLOAD_CANCEL || status == DownloadStatus.DOWNLOAD_PAUSE){
							// A cancelled or paused record is marked ready.
							rec.stats.ready = true;
							Logger.traceEntry();
						}else if(rec.stats.error instanceof Exception) {
							Logger.traceEntry();
						}else{
							Logger.traceEntry();
						}
					} else {
						if(status == DownloadStatus.DOWNLOAD_CANCEL || status == DownloadStatus.DOWNLOAD_PAUSE){
							rec.stats.ready = true;
							Logger.traceEntry();
						}else if(rec.stats.error instanceof Exception) {
							Logger.traceEntry();
						}else{
							Logger.traceEntry();

							// 캐시에 등록한다.
							int index = rec.info.url.lastIndexOf('.');
							String pictureFileExtension = rec.info.url.substring(index+1,rec.info.url.length());

							if(TextFilters.containsToken(pictureFileExtension, "bmp|jpg|gif|png", "|") || rec.info.state.equals(ApiEndpoint.FACEBOOK_ACCOUNT_PICTURE_GET)){
								String strLog = "Cache에 저장, 다운로드 용량 : "+rec.stats.bytes;
								Logger.traceEntry();
								strLog = "Cache에 저장, 헤더 용량 : " + Long.parseLong((String)rec.stats.extras.get("CONTENT-LENGTH"));
								Logger.traceEntry();
								if(rec.stats.bytes == Long.parseLong((String)rec.stats.extras.get("CONTENT-LENGTH"))) {
									// The name returned by the cache store is kept in stats.name.
									rec.stats.name = CacheStore.saveObject(rec.info.url, rec);
									strLog = "Cache에 저장, URL : " + rec.info.url;
									Logger.traceEntry();
								}						
							}
						}
					}
				} // if 
				// --------------------------------------------------------------
				// DOWNLOAD 취소.

				if (status == DownloadStatus.DOWNLOAD_CANCEL) {
					if ( requestList.singlePart ) {
						FileUtils.deleteFile(rec.info.message + rec.info.title);
					}
					break; 
				} 

				// Single-part lists skip per-record callbacks; their result is reported once after
				// the loop.
				if(!requestList.singlePart) {
					rec.info.listener.onResponse(rec);
				}
			} catch (Exception e) {
				// Any exception from a record ends here, including the ones thrown on purpose
				// above.
				rec.stats.error = e;
				rec.info.listener.onResponse(rec);
			}
		}// for

		// The final single-part status comes from the status field and the first record only.
		// Cancel or pause is stored as it is, an Exception in stats.error becomes DOWNLOAD_ERROR,
		// and anything else becomes DOWNLOAD_COMPLETE, with video content also completing its
		// queue key. Both branches end by passing the whole list to the first record's listener
		// onError.
		if ( requestList.singlePart ) {
			if(status == DownloadStatus.DOWNLOAD_CANCEL || status == DownloadStatus.DOWNLOAD_PAUSE) { 
				AtlasApplication.getNetManager().updateStatus(requestList.key, status);
			}else if ( ((TransferRecord)requestList.get(0)).stats.error instanceof Exception ){
				AtlasApplication.getNetManager().updateStatus(requestList.key, DownloadStatus.DOWNLOAD_ERROR);

				if(requestList.cancellable){
					NetworkHelper.sendDownloadBroadcast(requestList.key, ((TransferRecord)requestList.get(0)), DownloadStatus.DOWNLOAD_ERROR);
				}

			}else{		
				if (DownloadQueue.isVideoContent(requestList)) { 			
					AtlasApplication.getNetManager().updateStatus(DownloadQueue.getQueueKey(requestList), DownloadStatus.DOWNLOAD_COMPLETE);
				}

				AtlasApplication.getNetManager().updateStatus(requestList.key, DownloadStatus.DOWNLOAD_COMPLETE);		

				if(requestList.cancellable){
					NetworkHelper.sendDownloadBroadcast(requestList.key, ((TransferRecord)requestList.get(0)), DownloadStatus.DOWNLOAD_COMPLETE);
				}
			}

			((TransferRecord)requestList.get(0)).info.listener.onError(requestList);
		} else {
			((TransferRecord)requestList.get(0)).info.listener.onError(requestList);
		}
	}

	/**
	 * Sends one HTTP request for the record and, on a usable response, hands the body to
	 * startDownload. It returns early without reading when rec.info.success is false or an image
	 * is too large. It throws HttpException for codes other than 200, 206 and 400, and
	 * NetworkException when free space is short. Each exit aborts the request if it is not aborted
	 * yet and shuts down this client's connection manager, so each attempt builds a new client. A
	 * null record does nothing.
	 */
	private void performRequest(TransferRecord rec) throws Exception {
		if (rec != null) {
			String strCallLog = "rec.request.url=" + rec.info.url;
			Logger.traceCall();

			// ----------------------------
			// HTTP GET, POST, DELETE
			// ----------------------------
			HttpRequestBase request = null;

			switch (rec.info.state.getMethod()) {
			case GET:
				request = new HttpGet(rec.info.url);
				break;

			case POST:
				request = new HttpPost(rec.info.url);
				break;

			case DELETE:
				request = new HttpDelete(rec.info.url);
				break;
			}

			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams httpParams = httpClient.getParams();
			// Connect and read timeouts are both 15000 ms. The retry handler retries an I/O
			// failure up to 3 times inside execute, even for requests already sent, before run()'s
			// own retry loop sees the failure.
			HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
			HttpConnectionParams.setSoTimeout(httpParams, 15000);
			// to make the client more robust, add a HttpRequestRetryHandler:
			httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(3, true));

			Map requestExtras = rec.stats.extras;
			Logger.traceState();
			// Headers must be in place before execute. addRequestHeaders reads stats.extras left
			// by an earlier response to decide whether to send a range request.
			addRequestHeaders(rec, request);

			final boolean requestBodyDesired = rec.info.state.getMethod() == HttpMethod.POST;
			if (requestBodyDesired) {
				addRequestBody(rec, request);
			}

			try {
				HttpResponse response = null;
				response = httpClient.execute(request);
				// Reaching this line means the server answered, so failed becomes true and the
				// connection-failure count restarts at 1 for run()'s retry loop.
				rec.stats.failed = true;
				nConnTryCount = 1;

				int nResultCode = response.getStatusLine().getStatusCode();
				String strLog = "statusCode=" + nResultCode + ";" + response.getStatusLine().getReasonPhrase();
				Logger.traceEntry();

				// The HTTP status code is kept in progressB.
				rec.stats.progressB = nResultCode;

				storeResponseHeaders(rec, response.getAllHeaders());	// 여기서 response.stats.extras 가 채워짐.

				strLog = "URL : " + rec.info.url + " : " + rec.info.state.getMethod();
				Logger.traceEntry();

				// A missing or non-numeric Content-Length leaves 0. A value above
				// Integer.MAX_VALUE also fails the int parse and likewise gives 0.
				int nResponseContentLength = 0;
				try {
					nResponseContentLength = Integer.parseInt((String)rec.stats.extras.get("CONTENT-LENGTH"));
				} catch (Exception e) {
				}

				response.getAllHeaders();
				Logger.traceEvent();

				if (!rec.info.success) {
					Logger.traceEntry();
					return;
				}

				if (isImageTooLarge(rec, nResponseContentLength)) {
					return;
				}

				// A 400 response goes on to the download like 200 and 206. Any other code sets
				// progressA to -1 and throws a bare HttpException, which run() treats as a
				// retryable failure.
				if (nResultCode != HttpStatus.SC_OK && nResultCode != HttpStatus.SC_PARTIAL_CONTENT && nResultCode != HttpStatus.SC_BAD_REQUEST) {
					rec.stats.progressA = -1;
					strLog = "Http Connect Error\nURL : " + rec.info.url + "\nCode : " + nResultCode + ",  " + response.getStatusLine().getReasonPhrase();
					Logger.traceEntry();

					throw new HttpException();
				}

				// 컨텐츠 다운로드 시작 상태 보냄.
				if (requestList.singlePart && status != DownloadStatus.DOWNLOAD_PAUSE  && status != DownloadStatus.DOWNLOAD_CANCEL){
					AtlasApplication.getNetManager().updateObject(requestList);
					AtlasApplication.getNetManager().updateStatus(requestList.key, DownloadStatus.DOWNLOAD_START);
				} 

				boolean bContinue = false;
				// The download resumes only when the request could carry a Range header and the
				// server answered with Content-Range. canResume reads the headers of this
				// response, since storeResponseHeaders has already run. Otherwise the file is
				// written from the start.
				bContinue = canResume(rec)
						&& ( rec.stats.extras.get(CONTENT_RANGE_HEADER) != null ) ? true : false ;

						// Without resume, free space needed is Content-Length minus the local file
						// length. For example, 100 MB with 40 MB on disk requires 60 MB free. When
						// resuming, Content-Length covers only the rest, so all of it is needed.
						if ( requestList.singlePart || requestList.resumable ) {
							long nContentLength = nResponseContentLength;
							long nClientContentLength = bContinue ? 0 : FileUtils.fileLength(rec.info.message + rec.info.title);

							strLog = "filePath: " + rec.info.message + ", fileName: " + rec.info.title;
							Logger.traceCall();
							strLog = "checkStorage(), contentLength; " + nContentLength + ", clientContentLength: " + nClientContentLength;
							Logger.traceCall();

							// With no download path configured, the external storage check is
							// used. Otherwise VOD items follow the VOD path setting and other
							// items the general path, and the secondary volume is checked only
							// when that setting equals the secondary directory plus '/appsplay/'.
							// Each other case falls back to the external storage check.
							if(AppSettings.getInstance().getContentsDownloadPath() == null || "".equals(AppSettings.getInstance().getContentsDownloadPath())){
								strLog = "내부 SD: " + StorageUtils.formatFileSize(com.almero.app.appsplay.network.check.StorageUtils.getExternalAvailableBytes());
								Logger.traceCall();
								if (com.almero.app.appsplay.network.check.StorageUtils.hasEnoughSpace(nContentLength-nClientContentLength) != true) {
									throw new NetworkException("Out of storage... check external memory");
								}
							}else{
								String ktType = ((ContentItem)rec.info.result).getKindType();
								boolean isVOD = (ktType.equalsIgnoreCase("VOD"));
								if(isVOD){
									if(StorageUtils.getSecondaryStorageDirectory() != null 	   // 외부 SD가 있다.
											&& AppSettings.getInstance().getContentsVodDownloadPath().equals(StorageUtils.getSecondaryStorageDirectory().toString() + "/appsplay/")){ //  VOD면서 외부 SD로 설정된 경우만,

										strLog = "외부 SD: " + StorageUtils.formatFileSize(StorageUtils.getSecondaryStorageAvailableBytes());
										Logger.traceCall();

										if(StorageUtils.hasSpaceFor(nContentLength-nClientContentLength)){

										}else{
											throw new NetworkException("Out of storage... check exteranl(SD) memory");
										}
									}else{
										strLog = "내부 SD 3: " + StorageUtils.formatFileSize(com.almero.app.appsplay.network.check.StorageUtils.getExternalAvailableBytes());
										Logger.traceCall();
										if (com.almero.app.appsplay.network.check.StorageUtils.hasEnoughSpace(nContentLength-nClientContentLength) != true) {
											throw new NetworkException("Out of storage... check external memory");
										}
									}
								}else if(!isVOD
										&& StorageUtils.getSecondaryStorageDirectory() != null 	   // 외부 SD가 있다.
										&& AppSettings.getInstance().getContentsDownloadPath().equals(StorageUtils.getSecondaryStorageDirectory().toString() + "/appsplay/")){ //  VOD가 아니면서 외부 SD로 설정된 경우만,
									strLog = "외부 SD: " + StorageUtils.formatFileSize(StorageUtils.getSecondaryStorageAvailableBytes());
									Logger.traceCall();
									if(StorageUtils.hasSpaceFor(nContentLength-nClientContentLength)){

									}else{
										throw new NetworkException("Out of storage... check exteranl(SD) memory");
									}
								}else if(StorageUtils.getSecondaryStorageAvailableBytes() < 0){
									strLog = "내부 SD 2: " + StorageUtils.formatFileSize(com.almero.app.appsplay.network.check.StorageUtils.getExternalAvailableBytes());
									Logger.traceCall();
									if (com.almero.app.appsplay.network.check.StorageUtils.hasEnoughSpace(nContentLength-nClientContentLength) != true) {
										throw new NetworkException("Out of storage... check external memory");
									}
								}else{
									strLog = "내부 SD 3: " + StorageUtils.formatFileSize(com.almero.app.appsplay.network.check.StorageUtils.getExternalAvailableBytes());
									Logger.traceCall();
									if (com.almero.app.appsplay.network.check.StorageUtils.hasEnoughSpace(nContentLength-nClientContentLength) != true) {
										throw new NetworkException("Out of storage... check external memory");
									}
								}
							}							
						}

						// Reached only after the status code and free-space checks have passed.
						startDownload(rec, bContinue, nResponseContentLength, response);

			} catch (NetworkException e) {
				Logger.traceCall();
				if(request != null) {
					((HttpRequestBase)request).abort();
				}
				throw e;
			} catch (HttpHostConnectException e) {
				if(request != null) {
					((HttpRequestBase)request).abort();
				}
				String strLog = "Exception 발생, URL : HttpHostConnectException : " + rec.info.url + " (" + e.getMessage() + ")";
				Logger.traceMark();

				// An unreachable host resets failed to false, so run() counts this attempt as a
				// connection failure.
				rec.stats.failed = false;
				throw e;
			}catch (Exception e) {
				if(request != null) {
					((HttpRequestBase)request).abort();
				}
				String strLog = "Exception 발생, URL : " + rec.info.url + " (" + e.getMessage() + ")";
				Logger.traceMark();
				e.printStackTrace();
				throw e;
			} finally {
				if ( request != null && !request.isAborted() ) {
					((HttpRequestBase)request).abort();
				}
				httpClient.getConnectionManager().shutdown();
			}
		}
	}

	/**
	 * Applies only to API_REQUEST_IMAGE records. A Content-Length above 2.5 MiB (2,621,440 bytes)
	 * clears the result and byte count and returns true, so performRequest returns without reading
	 * the body; 3,000,000 is over the limit and 2,000,000 is not. A length of 0, as when the
	 * header is missing, passes.
	 */
	private static boolean isImageTooLarge(TransferRecord request, int nContentLength) {
		if (ApiEndpoint.API_REQUEST_IMAGE == (ApiEndpoint) request.info.state) {
			try {
				if(nContentLength > 1024 * 1024 * 2.5) {
					request.stats.error = null;
					request.stats.bytes = 0;

					String strLogError = "dev - 이미지 크기 : " + nContentLength;
					Logger.traceEntry();

					Logger.traceEntry();

					Logger.traceEntry();
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				Logger.traceEntry();
				return true; 
			}
		}
		return false ;
	}

	/**
	 * Counts the download as done when it is not resuming and the local file length equals the
	 * response's Content-Length. In that case status becomes complete and the record is marked
	 * finished, so startDownload returns without writing. A missing or non-numeric header leaves
	 * -1 as the server length.
	 */
	private boolean isAlreadyDownloaded(TransferRecord rec, boolean bContinue) {
		long nServerFileLength = -1, nClientFileLength; 
		try {
			nServerFileLength = Long.valueOf((String)rec.stats.extras.get(CONTENT_LENGTH_HEADER));
		} catch (NumberFormatException e) {}
		nClientFileLength = FileUtils.fileLength(rec.info.message + rec.info.title);

		String strLog = "serverFileLength : " + nServerFileLength;
		Logger.traceCall();
		strLog = "clientFileLength : " + nClientFileLength;
		Logger.traceCall();

		// 로컬에 저장되어있는 파일이고, nServerFileLength 용량과 동일하다면 다시 다운받을 필요가 없다.
		if ( !bContinue && nClientFileLength == nServerFileLength) {
			status = DownloadStatus.DOWNLOAD_COMPLETE ;
			rec.stats.finished = true;
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Streams the response body into a file or a memory buffer, decompressing it when
	 * Content-Encoding is gzip. Single-part and resumable lists write to message plus title,
	 * appending when bContinue is true. Other lists collect the bytes in a ByteArrayOutputStream,
	 * whose contents end up in stats.error with their length in stats.bytes. A null entity does
	 * nothing.
	 */
	private void startDownload(TransferRecord rec, boolean bContinue, int nContentLength, HttpResponse response) throws Exception {
		String strLog = "startDownload(): " + rec.info.url;
		Logger.traceCall();

		// 파일 다운로드면 FileOutputStream, 그 외에는 ByteArrayOutputStream
		OutputStream 		outStream	= null ;
		BufferedInputStream 	netStream	= null ;

		boolean bError = false;
		byte[] buffer			= new byte[8192];
		HttpEntity entity 				= response.getEntity();
		if (entity != null) {
			try {
				InputStream httpStream 		= entity.getContent();
				String contentEncoding 	= (String) rec.stats.extras.get(CONTENT_ENCODING_HEADER);
				if (contentEncoding == null) contentEncoding = "";

				if(contentEncoding.equalsIgnoreCase("gzip")){
					GZIPInputStream gzInputStream = new GZIPInputStream(httpStream);
					netStream = new BufferedInputStream(gzInputStream, 8192);
				}else{
					netStream = new BufferedInputStream(httpStream, 8192);
				}

				// 이미 받아서 로컬에 저장되어 있는 파일과 등록하려는 파일이 동일하면 다시 다운로드 받지 않음
				if(requestList.singlePart) {
					// Non-APP single-part items skip the transfer when the local file already
					// matches; APP items are downloaded again.
					if (!(((ContentItem)rec.info.result).getKindType().equals("APP"))) {
						// 다운로드 하지 않음
						if (isAlreadyDownloaded(rec, bContinue)) return;
					}

					String strLogErrorOutOfStr = "checkNetworkStatus : mobile : " + AppsPlayUtil.isMobileConnected();
					Logger.traceEntry();
					strLogErrorOutOfStr = "checkNetworkStatus : wifi : " + AppsPlayUtil.isWifiConnected();
					Logger.traceEntry();
					strLogErrorOutOfStr = "checkNetworkStatus : status : " + status;
					Logger.traceEntry();
					strLogErrorOutOfStr = "checkNetworkStatus : nConnTryCount : " + nConnTryCount;
					Logger.traceEntry();
					strLogErrorOutOfStr = "checkNetworkStatus : m_nDownTryCount : " + m_nDownTryCount;
					Logger.traceEntry();
					// May switch status to DOWNLOAD_SUSPEND before the stream opens, which makes
					// the copy loop sleep on its first buffer.
					handleNetworkState(requestList) ;
					// Append mode keeps the bytes already on disk when resuming; without it the
					// file is truncated.
					outStream = new FileOutputStream(rec.info.message + rec.info.title, bContinue);
				} else if(requestList.resumable) {
					handleNetworkState(requestList) ;
					outStream = new FileOutputStream(rec.info.message + rec.info.title, bContinue);
				}else{
					outStream = new ByteArrayOutputStream();
				}

				if (outStream != null) {
					long 	nDone    = 0L,
							nTotal   = nContentLength,
							nAlive   = System.currentTimeMillis();
					int 	nGetBytes;

					// Progress status is set only when no suspend, cancel or pause is pending, so
					// a control call made earlier is not overwritten.
					if (status != DownloadStatus.DOWNLOAD_SUSPEND && status != DownloadStatus.DOWNLOAD_CANCEL && status != DownloadStatus.DOWNLOAD_PAUSE) status = DownloadStatus.DOWNLOAD_PROGRESS;
					if ( requestList.singlePart && status != DownloadStatus.DOWNLOAD_PAUSE && status != DownloadStatus.DOWNLOAD_CANCEL){
						AtlasApplication.getNetManager().updateStatus(requestList.key, DownloadStatus.DOWNLOAD_PROGRESS);
					}

					// When resuming, Content-Length counts only the remaining bytes, so progress
					// is measured over the file length plus that. For example, 40,000 bytes on
					// disk and a Content-Length of 60,000 give nDone 40,000 and nTotal 100,000, so
					// the first report is at least 40%.
					if(bContinue) {
						long fileLength = FileUtils.fileLength(rec.info.message + rec.info.title);
						nDone  = fileLength;
						nTotal = fileLength + nContentLength;
					}

					// Status is tested before each read of up to 8192 bytes, so a cancel or pause
					// from another thread ends the loop after the current buffer; the end of the
					// stream (-1) also ends it.
					while (status != DownloadStatus.DOWNLOAD_CANCEL && status != DownloadStatus.DOWNLOAD_PAUSE && (nGetBytes = netStream.read(buffer)) >= 0) 
					{
						// --------------------------
						// 기변 동작시, Sleep 처리
						// --------------------------
						if (status == DownloadStatus.DOWNLOAD_SUSPEND) {
							try {
								Logger.traceEntry();
								while (status == DownloadStatus.DOWNLOAD_SUSPEND) {
									Thread.sleep(60000);
								}
							} catch (InterruptedException e) {
								Logger.traceEntry();
							}
						}

						try {
							outStream.write(buffer, 0, nGetBytes);

							nDone += nGetBytes;

							if (reportProgress(rec, nDone, nTotal, nAlive)) {
								nAlive = System.currentTimeMillis();
							}
							Thread.yield();
						} catch ( OutOfMemoryError e ) {
							e.printStackTrace();

							Logger.traceEntry();
							if ( outStream != null ) outStream.close();
							outStream = null;
							bError = true;
							throw e;
						}
					}// while
				}
			} catch ( IllegalStateException e ) {
				e.printStackTrace();
				bError = true;
				throw e;
			} catch ( IOException e ) {
				e.printStackTrace();
				bError = true;
				throw e;
			} finally {
				// For in-memory lists the result is published here even after a failure or a
				// cancel. Whatever was buffered becomes stats.error, or null and 0 when no buffer
				// remains.
				if ( !(requestList.singlePart || requestList.resumable) ) {
					if ( outStream != null ) {
						byte[] data = ((ByteArrayOutputStream) outStream).toByteArray();
						rec.stats.error = data;
						rec.stats.bytes = data.length;

						strLog = "rec.response.contentLength" + rec.stats.bytes;
						Logger.traceCall();
					} else {
						rec.stats.error = null;
						rec.stats.bytes = 0 ;
					}
				}

				Logger.traceEntry();
				if ( outStream != null ) {
					outStream.close();
					Logger.traceEntry();
					strLog = "status: " + status;
					Logger.traceEntry();
				}

				// The network stream is closed and the entity consumed only when the copy finished
				// without error, cancel or pause. In the other cases the connection is left to the
				// abort and shutdown in performRequest's finally.
				if ( !bError && status != DownloadStatus.DOWNLOAD_CANCEL && status != DownloadStatus.DOWNLOAD_PAUSE) {
					if ( netStream != null ) netStream.close();
					entity.consumeContent();
				}

				Logger.traceEntry();
			}
			strLog = "URL : " + rec.info.url;
			Logger.traceEntry();
		}// if
	}

	/**
	 * Returns true only when a progress broadcast was sent, so the caller resets nAlive and the
	 * next broadcast waits a full interval. Percent is 100*done/total, so 30,000 of 120,000 gives
	 * 25, and a total of 0 gives 0. Resumable or non-cancellable lists never broadcast. The key
	 * equal to the app name plus the test server tag uses 500 ms; other keys use PartList.maxSize
	 * milliseconds. Both send only while status is DOWNLOAD_PROGRESS.
	 */
	private boolean reportProgress(TransferRecord rec, long nDone, long nTotal, long nAlive) {
		if (requestList.cancellable) {
			int nProgress = 0;

			try {
				if ((nDone > 0) && (nTotal > 0)) 
				{
					nProgress = (int)((100 * nDone) / nTotal);
				}	
				String strLog = "받은 Byte : " + nTotal + ", 전체 Byte : " + nDone;
				Logger.traceEntry();
			} catch (Exception e) {
				nProgress = 0;
				e.printStackTrace();
			}

			if (!requestList.resumable) {
				long currentTimeMillis = System.currentTimeMillis();
				if (requestList.key.equals(AppsPlayApplication.getAppName()+AppsPlayApplication.testServerTag)) {
					// 이 키의 다운로드는 0.5초 간격으로 진행률을 보냄
					if (currentTimeMillis - nAlive > 500 && status == DownloadStatus.DOWNLOAD_PROGRESS) {
						String strLog = nProgress + "%";
						Logger.traceEntry();

						if(requestList.cancellable){
							NetworkHelper.sendDownloadBroadcastWithName(requestList.key, rec, rec.info.message + rec.info.title, DownloadStatus.DOWNLOAD_PROGRESS, nProgress);	
							return true ;
						}
					} else {
						return false ;
					}
				} else if (currentTimeMillis - nAlive > PartList.maxSize && status == DownloadStatus.DOWNLOAD_PROGRESS) {
					String strLog = nProgress + "%";
					Logger.traceEntry();

					if(requestList.cancellable){
						NetworkHelper.sendDownloadBroadcastWithName(requestList.key, rec, rec.info.message + rec.info.title, DownloadStatus.DOWNLOAD_PROGRESS, nProgress);						
						return true ;
					}
				}
			}
		}
		return false ;
	}

	/*
	 * 기변시 동작처리
	 */
	private void handleNetworkState(PartList requestList) {
		if (AppsPlayUtil.isMobileConnected() == true 
				&& status != DownloadStatus.DOWNLOAD_CANCEL 
				&& status != DownloadStatus.DOWNLOAD_PAUSE) {
			if(networkStateFlag == 1) {
				networkStateFlag = 2 ;

				Message msg = new Message() ;
				msg.obj = requestList.key ;
				uiHandler.sendMessage(msg);
				
				// The lock pairs with resumeFromSuspend so that saving previousStatus and
				// switching to suspend cannot interleave with a resume.
				synchronized (this) {
					if(status != DownloadStatus.DOWNLOAD_SUSPEND){
						previousStatus = status;
						status = DownloadStatus.DOWNLOAD_SUSPEND;
						String strLog = "checkNetworkStatus : threadSuspend : " + status;
						Logger.traceEntry();
					}
				}

				suspended = true ;
				suspendedDownloadId = requestList.key ;
			}
		}

		if (AppsPlayUtil.isWifiConnected() == true){
			networkStateFlag = 1 ;
		}
	}

	/**
	 * Cancels only when the first record carries this exact Handler instance, compared by
	 * reference, and returns whether it did. Unlike cancel(), it sends no broadcast.
	 */
	public final Boolean cancelForHandler(Handler handler) {
		Boolean cancelled = false;

		if(((TransferRecord) requestList.get(0)).info.handler == handler) {
			status = DownloadStatus.DOWNLOAD_CANCEL ;

			cancelled = true;
		}
		return cancelled ;
	}
	
	/**
	 * Sets the shared status polled by the copy loop and run(), so the download stops at the next
	 * check, not at once. A single-part file is then deleted by run().
	 */
	public final void cancel() {
		status = DownloadStatus.DOWNLOAD_CANCEL;

		if(requestList.cancellable){
			NetworkHelper.sendDownloadBroadcast(requestList.key, (TransferRecord) requestList.get(0), status);
		}
	}
	
	/**
	 * Works like cancel() but with pause status, which keeps the partly written file for a later
	 * resume.
	 */
	public final void pause() {
		status = DownloadStatus.DOWNLOAD_PAUSE;

		if(requestList.cancellable){
			NetworkHelper.sendDownloadBroadcast(requestList.key, (TransferRecord) requestList.get(0), status);
		}
	}
	
	/*
	 * 기변 동작처리
	 */
	public final void pauseWithStatusLog() {
		// Identical to pause() apart from the trace log.
		status = DownloadStatus.DOWNLOAD_PAUSE;

		if(requestList.cancellable){
			NetworkHelper.sendDownloadBroadcast(requestList.key, (TransferRecord) requestList.get(0), status);
		}

		String strLog = "checkNetworkStatus : pause : " + status;
		Logger.traceEntry();
	}

	/*
	 * 기변 동작처리
	 */
	public final void resumeFromSuspend() {
		// Restores the status saved when suspending and interrupts this thread to cut short its
		// 60-second sleep. It does nothing unless status is still DOWNLOAD_SUSPEND.
		synchronized (this) {
			if(status == DownloadStatus.DOWNLOAD_SUSPEND){
				status = previousStatus;
				this.interrupt();

				String strLog = "checkNetworkStatus : threadResume : " + status;
				Logger.traceEntry();
			}
		}
	}

	/**
	 * Header names are upper-cased before they are stored, so lookups must use the upper-case
	 * constants below. A repeated header keeps only its last value, and entries from an earlier
	 * response stay unless overwritten.
	 */
	private static void storeResponseHeaders(TransferRecord rec, Header[] responseHeaders) {
		for (int i = 0, n = responseHeaders.length; i < n; i++) {
			Header header = responseHeaders[i];
			Map<String, String> headers = rec.stats.extras;
			String name = header.getName().toUpperCase();
			String value = header.getValue() ;
			headers.put(name, value);
		}
	}

	public final PartList getRequestList() {
		return requestList;
	}

	// 이어받기가 가능한지: Accept-Ranges, ETag 헤더와 로컬 파일이 있어야 함
	private static boolean canResume(TransferRecord rec) {
		Map extras = rec.stats.extras;
		return (String) extras.get(ACCEPT_RANGES_HEADER) != null
				&& FileUtils.fileExists(rec.info.message + rec.info.title)
				&& (String) extras.get(ETAG_HEADER) != null;
	}

	/**
	 * Writes If-Range and Range into the record's own request extras, where they stay for later
	 * attempts, then copies each extras entry onto the HTTP request. For example, a 1,500-byte
	 * local file gives 'bytes=1500-'.
	 */
	private static void addRequestHeaders(TransferRecord request, HttpRequestBase method) {
		// 이어받기 가능하면 If-Range, Range 헤더를 추가함
		if (canResume(request)) {
			String ifMatch = (String) request.stats.extras.get(ETAG_HEADER);
			request.info.extras.put(IF_RANGE_HEADER, ifMatch);

			long offset = FileUtils.fileLength(request.info.message + request.info.title);
			request.info.extras.put(RANGE_HEADER, "bytes=" + offset + "-");
		}

		for (String key : (Set<String>) request.info.extras.keySet()) {
			String value = (String)request.info.extras.get(key);
			method.addHeader(key, value);
		}

		String strLog = "URL : " + request.info.url + " : " + request.info.state.getMethod();
		Logger.traceEntry();
		Header[] headers = method.getAllHeaders();
		Logger.traceEvent();

	}

	/**
	 * Only POST requests get a body. Form mode sends params as UTF-8 URL-encoded pairs. RowInput
	 * sends info.savePath as a UTF-8 string body, with the Content-Type taken from the request
	 * extras. Other modes leave the body empty.
	 */
	private static void addRequestBody(TransferRecord clientRequest, HttpRequestBase method) throws Exception {
		if (HttpMethod.POST != clientRequest.info.state.getMethod()) {
			return;
		}

		HttpPost httpPost = (HttpPost) method;
		switch (clientRequest.info.mode) {
		case Form:
			try {
				List<NameValuePair> nvps = new ArrayList <NameValuePair>();
				for (String key : (Set<String>) clientRequest.info.params.keySet()) {
					String value = (String) clientRequest.info.params.get(key);
					nvps.add(new BasicNameValuePair(key, value));
				}
				UrlEncodedFormEntity entity;
				entity = new UrlEncodedFormEntity(nvps, HTTP.UTF_8);
				httpPost.setEntity(entity);
			} catch (UnsupportedEncodingException e) {
				Logger.traceEntry();
				e.printStackTrace();
				throw e;
			} catch (Exception e) {
				String strLog = e.getMessage();
				Logger.traceEntry();
				e.printStackTrace();
				throw e;
			}
			break;

		case RowInput:
			try {
				StringEntity entity;
				entity = new StringEntity(clientRequest.info.savePath, HTTP.UTF_8);

				clientRequest.info.extras.get(CONTENT_TYPE_HEADER);
				Logger.traceEntry();
				String strContentType = (String) clientRequest.info.extras.get(CONTENT_TYPE_HEADER);

				entity.setContentType(strContentType);

				entity.setContentEncoding(HTTP.UTF_8);
				httpPost.setEntity(entity);

			} catch (java.nio.charset.UnsupportedCharsetException e) {
				Logger.traceEntry();
				e.printStackTrace();
				throw e;
			} catch (Exception e) {
				String strLog = e.getMessage();
				Logger.traceEntry();
				e.printStackTrace();
				throw e;
			}
			break;

		default:
			break;
		}

		String strLog = "URL : " + clientRequest.info.url + " : " + clientRequest.info.state.getMethod();
		Logger.traceEntry();
		if (clientRequest.info.state == ApiEndpoint.API_UPDATE_MEMBER_PROVISION_APPROVAL_NEW) {
			Logger.traceEntry();
			strLog = "▶요청바디" + clientRequest.info.savePath.toString();
			Logger.traceEntry();
			Logger.traceEntry();
		} else {
			Map requestParams = clientRequest.info.params;
			Logger.traceState();
		}
	}

	private final int singleFlag;
	private final int multiFlag; 

	/**
	 * Set once in the constructor. Its first record supplies the handler, listener and broadcast
	 * target for the whole list.
	 */
	private PartList requestList; 
	// 모바일 네트워크 전환으로 다운로드가 중단되었는지 여부와 그 다운로드 키
	public static boolean suspended = false ;
	public static String suspendedDownloadId;

	/**
	 * Volatile so that cancel, pause and resume calls from other threads are seen by the copy and
	 * retry loops without locking.
	 */
	private volatile DownloadStatus	status						= DownloadStatus.DOWNLOAD_START;									// 컨텐츠 다운로드 상태값
	/**
	 * Connection-failure counter shared between run()'s retry loop and performRequest, which
	 * resets it to 1 when a response arrives.
	 */
	private int 		nConnTryCount					= 1;
	private int 		m_nDownTryCount					= 0;									// 컨텐츠 다운로드 시도 횟수
	/**
	 * Saved on suspend and put back by resumeFromSuspend.
	 */
	private DownloadStatus	previousStatus				= status;											// 이전 컨텐츠 다운로드 상태값

	/**
	 * Static, so one handler receives the suspend messages of all download threads; each message
	 * carries only the list key in obj.
	 */
	public static Handler uiHandler;
	/**
	 * 0 at start, 1 after Wi-Fi is seen, 2 after a mobile-data suspend.
	 */
	private int networkStateFlag = 0 ;
	
	/**
	 * Upper-cased to match the keys written by storeResponseHeaders.
	 */
	private static final
	String ETAG_HEADER         = "ETag".toUpperCase();
	private static final
	String IF_RANGE_HEADER     = "If-Range".toUpperCase();
	private static final
	String RANGE_HEADER        = "Range".toUpperCase();
	private static final
	String CONTENT_LENGTH_HEADER = "Content-Length".toUpperCase();
	private static final
	String CONTENT_RANGE_HEADER = "Content-Range".toUpperCase();
	private static final
	String CONTENT_ENCODING_HEADER = "Content-Encoding".toUpperCase();

	private static final
	String CONTENT_TYPE_HEADER = "Content-Type".toUpperCase();
	private static final
	String ACCEPT_RANGES_HEADER = "Accept-Ranges".toUpperCase();

}
