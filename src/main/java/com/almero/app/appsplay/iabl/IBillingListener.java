/*
 * Interface of the in-app billing callback, in the form the Android interface compiler (AIDL)
 * generates from IBillingListener.aidl:
 *     interface IBillingListener { void verifyResult(String result); }
 */
package com.almero.app.appsplay.iabl;

public interface IBillingListener extends android.os.IInterface {

	/** Local-side IPC implementation stub class. */
	public static abstract class Stub extends android.os.Binder implements com.almero.app.appsplay.iabl.IBillingListener {
		/**
		 * Interface token: the proxy writes it first into every call, and the stub checks it with
		 * enforceInterface, which throws when the two sides disagree.
		 */
		private static final java.lang.String DESCRIPTOR = "com.almero.app.appsplay.iabl.IBillingListener";

		/** Construct the stub at attach it to the interface. */
		public Stub() {
			// Registering the descriptor lets queryLocalInterface on this binder return the stub
			// itself, which asInterface relies on.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an com.almero.app.appsplay.iabl.IBillingListener interface,
		 * generating a proxy if needed.
		 */
		public static com.almero.app.appsplay.iabl.IBillingListener asInterface(android.os.IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			// A binder from this process answers with the stub, so calls run as direct method
			// calls; a remote binder answers null here and is wrapped in a Proxy below.
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof com.almero.app.appsplay.iabl.IBillingListener))) {
				return ((com.almero.app.appsplay.iabl.IBillingListener) iin);
			}
			return new com.almero.app.appsplay.iabl.IBillingListener.Stub.Proxy(obj);
		}

		@Override
		public android.os.IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			// Reads the single string argument written by Proxy.verifyResult, then marks the reply
			// as free of errors so the caller's readException returns normally.
			case TRANSACTION_verifyResult: {
				data.enforceInterface(DESCRIPTOR);
				java.lang.String _arg0;
				_arg0 = data.readString();
				this.verifyResult(_arg0);
				reply.writeNoException();
				return true;
			}
			}
			// Codes this interface does not handle go to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements com.almero.app.appsplay.iabl.IBillingListener {
			private android.os.IBinder mRemote;

			Proxy(android.os.IBinder remote) {
				mRemote = remote;
			}

			@Override
			public android.os.IBinder asBinder() {
				return mRemote;
			}

			public java.lang.String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public void verifyResult(java.lang.String result) throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(result);
					// Flags 0 make this a two-way call that blocks until the stub's onTransact has
					// replied; readException then rethrows any exception the other side reported.
					mRemote.transact(Stub.TRANSACTION_verifyResult, _data, _reply, 0);
					_reply.readException();
				} finally {
					// Parcels come from a pool, so both are returned here even when transact or
					// readException throws.
					_reply.recycle();
					_data.recycle();
				}
			}
		}

		/**
		 * Both processes must agree on this code, since onTransact dispatches on it.
		 */
		static final int TRANSACTION_verifyResult = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
	}

	public void verifyResult(java.lang.String result) throws android.os.RemoteException;
}
