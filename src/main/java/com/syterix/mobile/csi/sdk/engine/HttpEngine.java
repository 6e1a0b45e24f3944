/*
 * Provides one process-wide HttpEngine, a nested DefaultHttpEngine, which holds the Android
 * Context, one SyncHttpClient and a registry of ApiBase objects keyed by class name. getContext
 * returns null until init has been given a Context. shutdown releases every registered ApiBase and
 * stops the client's thread pool. It then clears the fields and the singleton, after which
 * getInstance returns null.
 */
package com.syterix.mobile.csi.sdk.engine;

import android.content.Context;

import com.loopj.android.http.SyncHttpClient;

import java.util.HashMap;

public abstract class HttpEngine {

	public abstract void init(Context c) throws RuntimeException;

	public abstract Context getContext();

	public abstract SyncHttpClient getHttpClient();

	abstract boolean registerEngine(ApiBase engine);

	abstract ApiBase findEngine(String name);

	abstract boolean unregisterEngine(ApiBase engine);


	public abstract void shutdown();

	/**
	 * Returns null once shutdown has run.
	 */
	public static HttpEngine getInstance() {
		return DefaultHttpEngine.instance;
	}

	private static class DefaultHttpEngine extends HttpEngine {
		private static HttpEngine instance = new DefaultHttpEngine();

		private HashMap<String, ApiBase> engines = new HashMap<String, ApiBase>();

		protected Context context;
		protected SyncHttpClient httpClient = new SyncHttpClient();

		@Override
		boolean registerEngine(ApiBase engine) {
			if (engine == null) {
				return false;
			}
			boolean flag = false;
			// Keyed by runtime class name, so at most one engine per class is held. A second
			// registration of the same class returns false and keeps the first.
			String name = engine.getClass().getName();
			if (!this.engines.containsKey(name)) {
				flag = this.engines.put(name, engine) == null;
			}
			return flag;
		}

		@Override
		ApiBase findEngine(String name) {
			ApiBase engine = null;
			if (this.engines.containsKey(name)) {
				engine = this.engines.get(name);
			}
			return engine;
		}

		@Override
		boolean unregisterEngine(ApiBase engine) {
			if (engine == null) {
				return false;
			}
			// Also returns true when no engine of that class was registered.
			boolean flag = true;
			String name = engine.getClass().getName();
			if (this.engines.containsKey(name)) {
				flag = this.engines.remove(name) != null;
			}
			return flag;
		}

		@Override
		public void init(Context c) throws RuntimeException {
			if (c == null) {
				throw new RuntimeException("KS must be inited with Context");
			}
			this.context = c;
		}

		@Override
		public void shutdown() {
			for (String key : this.engines.keySet()) {
				this.engines.get(key).release();
			}
			this.engines.clear();
			// shutdownNow interrupts running tasks and drops queued ones before the client is
			// discarded.
			httpClient.getThreadPool().shutdownNow();
			this.httpClient = null;
			this.context = null;
			this.engines = null;
			// Clearing the singleton makes later getInstance calls return null; references kept
			// from before see null fields.
			instance = null;
		}

		@Override
		public Context getContext() {
			return context;
		}

		@Override
		public SyncHttpClient getHttpClient() {
			return httpClient;
		}
	}
}
