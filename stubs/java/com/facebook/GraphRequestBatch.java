// Stand-in for the Facebook SDK (sign-in and sharing are not rebuilt here): a batch answers, on the main
// looper, each of its requests (their callbacks in order), then its own callbacks.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class GraphRequestBatch {
	public interface Callback {
		void onBatchCompleted(GraphRequestBatch batch);
	}

	private final GraphRequest[] requests;
	private final List<Callback> callbacks = new ArrayList<>();

	public GraphRequestBatch(GraphRequest... requests) {
		this.requests = requests;
	}

	public void addCallback(Callback callback) {
		callbacks.add(callback);
	}

	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(() -> {
			for (GraphRequest request : requests) {
				request.complete();
			}
			for (Callback callback : callbacks) {
				callback.onBatchCompleted(this);
			}
		});
	}
}
