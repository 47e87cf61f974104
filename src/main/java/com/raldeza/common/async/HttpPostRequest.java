package com.raldeza.common.async;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.raldeza.common.Utilities;
import com.raldeza.common.logger.Log;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Posts a JSON body to the hub API on a background task and reports the reply to a Response
 * callback; the request starts as soon as the object is constructed.
 */
public class HttpPostRequest {
	private String url;
	private String json;
	private boolean isBackground;
	private Response responseCallBack;
	private Context mContext;
	private Dialog mProgressDialog;

	public HttpPostRequest(Context context, String json, String url, boolean
			isBackground, Response responseCallBack) {
		this.mContext = context;
		this.json = json;
		this.url = url;
		this.isBackground = isBackground;
		this.responseCallBack = responseCallBack;
		// A foreground request shows a progress dialog, which onPostExecute dismisses once the
		// request finishes or fails.
		if (!isBackground) {
			mProgressDialog = createProgressDialog(mContext);
			mProgressDialog.show();
		}
		new sendNetworkRequest().execute();
	}

	class sendNetworkRequest extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// The callback is invoked from the background thread, not the UI thread, so
			// implementations must not touch views directly.
			backgroundWork();
			return null;
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
		}
	}

	private void backgroundWork() {
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(Utilities.HUB_URL + "api/" + url);
		HttpResponse response;
		boolean replied = false;
		try {
			Log.e("jsonObject[RequestClass]", json);
			httpPost.setEntity(new StringEntity(json, "UTF8"));
			httpPost.setHeader("Content-type", "application/json");
			response = httpClient.execute(httpPost);
			String res = EntityUtils.toString(response.getEntity());
			Log.e("Res..", "here is the response " + res);
			// Assumes the body is a quoted JSON string: "\"{\\\"a\\\":1}\"" becomes "{\"a\":1}". A
			// one-character body would make substring throw, which the catch below reports as an error.
			if (res.length() > 0) {
				// strip the surrounding quotes and escape characters of the returned string
				res = res.trim();
				res = res.substring(1, res.length() - 1);
				res = res.replace("\\", "");
			}
			if (response != null) {
				replied = true;
				// Only status 200 counts as success; any other status, including other 2xx codes,
				// goes to error with the same stripped body.
				if (response.getStatusLine().getStatusCode() == 200) {
					responseCallBack.success(res);
				} else {
					responseCallBack.error(res);
				}
			}
			Log.d("Status line", "" + response.getStatusLine().getStatusCode());

		} catch (Exception e) {
			e.printStackTrace();
			// A failure before the reply reaches the callback is reported as an error; one thrown
			// by the callback itself is only printed.
			if (!replied) {
				responseCallBack.error(e.toString());
			}
		} finally {
			httpClient.getConnectionManager().shutdown();
		}


	}

	private Dialog createProgressDialog(Context mContext) {
		return new TransparentProgressDialog(mContext);
	}
}
