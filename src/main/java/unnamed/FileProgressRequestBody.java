/*
 * Streams a file as an OkHttp request body in 2048-byte chunks and reports upload progress through
 * an UploadCallback. Once writeTo has been called more than writeThreshold times, it posts an
 * UploadProgressRunnable to the main thread whenever the percentage has moved by more than one
 * point or reached 100. The runnable shows an ongoing progress notification under notificationId.
 * An IOException while streaming instead shows a failure notification and is then rethrown.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import crimson.fullerton.rewardz.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public class FileProgressRequestBody<T> extends RequestBody {
	public File file;
	public UploadCallback<T> listener;
	public int notificationId;
	public int writeThreshold;
	public String title;
	public String text;
	public T options;
	/**
	 * Counts writeTo calls on this body. With writeThreshold 1, for example, the first call
	 * streams silently and the second one reports progress.
	 */
	public int writeCount;

	public FileProgressRequestBody(File file, UploadCallback<T> listener, int notificationId, String title, String text, int writeThreshold, T options) {
		this.file = file;
		this.listener = listener;
		this.notificationId = notificationId;
		this.title = title;
		this.text = text;
		this.writeThreshold = writeThreshold;
		this.options = options;
	}

	@Override
	public long contentLength() {
		// Read again in writeTo as the total for percentages, so the file must not change size
		// during the upload.
		return file.length();
	}

	@Override
	public MediaType contentType() {
		return MediaType.parse("image/*");
	}

	@Override
	public void writeTo(BufferedSink sink) throws IOException {
		this.writeCount++;
		// Held as a float so the division in the loop gives a fraction and not an integer
		// quotient.
		float totalFileSize = file.length();
		byte[] buffer = new byte[2048];
		FileInputStream in = null;

		try {
			in = new FileInputStream(file);
			int readBytes = in.read(buffer);
			// Progress updates are posted through a main-looper Handler, so the callback's
			// notification code runs on the UI thread and not on OkHttp's writing thread.
			Handler uiHandler = new Handler(Looper.getMainLooper());
			float uploadedFileSize = 0.0F;
			float lastPercent = 0.0F;
			while (readBytes != -1) {
				uploadedFileSize += (float) readBytes;
				sink.write(buffer, 0, readBytes);
				readBytes = in.read(buffer);
				// Progress is only reported once more than writeThreshold writes have happened.
				if (writeCount > writeThreshold) {
					float percent = uploadedFileSize / totalFileSize * 100.0F;
					// With a 409600-byte file, each chunk adds about 0.5 points, so a report is
					// posted roughly every third chunk. The test against exactly 100 lets the
					// final chunk always report.
					if (!(percent - lastPercent > 1.0F) && percent != 100.0F) {
						continue;
					}

					System.out.print("Progress in Request Body ==> " + percent);
					// The cast truncates, so 99.7 percent is shown as 99.
					uiHandler.post(new UploadProgressRunnable((int) percent));
					lastPercent = percent;
				}
			}
		} catch (IOException ex) {
			// A read or write failure shows a failure notification and is then passed on.
			UploadCallback<T> service = listener;
			System.out.println("Upload error for receipt " + text);
			service.showNotification(notificationId,
					service.getString(R.string.receipt_upload_failed),
					String.format("%s: %s", service.getString(R.string.receipt_number), text),
					0, 0,
					android.R.drawable.stat_sys_warning,
					android.R.drawable.stat_sys_warning,
					false,
					1,
					options);
			throw ex;
		} finally {
			// A close failure is only printed, so it neither replaces an IOException already being
			// thrown nor fails a finished write.
			if (in != null) {
				try {
					in.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	/** The upload service: it shows the progress and failure notifications. */
	public interface UploadCallback<T> {
		void showNotification(int id, String title, String text, int progressMax, int progress, int smallIcon,
							  int largeIcon, boolean ongoing, int type, T options);

		String getString(int resId);
	}

	/**
	 * Inner class that reads the enclosing body's listener, notificationId, title, text and
	 * options when it runs on the main thread.
	 */
	public class UploadProgressRunnable implements Runnable {
		public int percent;

		public UploadProgressRunnable(int percent) {

			this.percent = percent;
		}

		@Override
		public void run() {
			if (percent == 100) {
				// No progress notification is posted once the upload is complete.
				if (listener == null) {
					throw new NullPointerException();
				}
			} else {
				UploadCallback<T> service = listener;
				if (service == null) {
					throw new NullPointerException();
				}
				System.out.println("Percentage for NotificationID: " + notificationId + " is " + percent);
				// Shows a determinate bar out of 100 with the ongoing flag set, using notification
				// type 2, where the failure path uses type 1.
				service.showNotification(notificationId,
						title,
						text,
						100, percent,
						android.R.drawable.stat_sys_upload,
						android.R.drawable.stat_sys_upload,
						true, 2, options);
			}
		}
	}
}
