/*
 * Interface of the app's in-app billing service, in the form the Android interface compiler
 * (AIDL) generates from IBillingService.aidl:
 *   interface IBillingService {
 *     void requestPurchaseService(int nonce, long timeStamp, String packageName, String versionCode, int requestCode, String cID, String orderID, IBillingListener listener);
 *     void requestCancelService(int nonce, long timeStamp, String packageName, String versionCode, int requestCode, String cID, IBillingListener listener);
 *     void requestTransactionListService(int nonce, long timeStamp, String packageName, String versionCode, int requestCode, IBillingListener listener);
 *     void requestSellingListService(int nonce, long timeStamp, String packageName, String versionCode, int requestCode, IBillingListener listener);
 *     void requestUseFlagCommitService(int nonce, long timeStamp, String packageName, String versionCode, int requestCode, String cID, String orderID, IBillingListener listener);
 *   }
 */
package com.almero.app.appsplay.iabl;

public interface IBillingService extends android.os.IInterface {

	/** Local-side IPC implementation stub class. */
	public static abstract class Stub extends android.os.Binder implements com.almero.app.appsplay.iabl.IBillingService {
		/**
		 * Interface token every call starts with: each Proxy method writes it first, and each
		 * onTransact case checks it with enforceInterface, which throws when the two sides carry
		 * different tokens.
		 */
		private static final java.lang.String DESCRIPTOR = "com.almero.app.appsplay.iabl.IBillingService";

		/** Construct the stub at attach it to the interface. */
		public Stub() {
			// Registering the token lets queryLocalInterface on this binder hand back the stub
			// itself, which asInterface uses to detect a service in the same process.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an com.almero.app.appsplay.iabl.IBillingService interface,
		 * generating a proxy if needed.
		 */
		public static com.almero.app.appsplay.iabl.IBillingService asInterface(android.os.IBinder obj) {
			// No binder yields no service object rather than a proxy, so callers must check the
			// result for null.
			if ((obj == null)) {
				return null;
			}
			// A binder owned by this process answers with the stub, so calls become direct method
			// calls without parcels; a binder from another process answers null and is wrapped in
			// a Proxy below.
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof com.almero.app.appsplay.iabl.IBillingService))) {
				return ((com.almero.app.appsplay.iabl.IBillingService) iin);
			}
			return new com.almero.app.appsplay.iabl.IBillingService.Stub.Proxy(obj);
		}

		@Override
		public android.os.IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
			// Each case reads the arguments in exactly the order and types its Proxy method wrote
			// them; reading an int where a long was written would shift every later value.
			switch (code) {
			// Answers the interface token, letting a caller ask which interface this binder
			// implements.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			// Purchase reads eight values: nonce, time stamp, package name, version code, request
			// code, content id, order id and the listener.
			case TRANSACTION_requestPurchaseService: {
				data.enforceInterface(DESCRIPTOR);
				int _arg0;
				_arg0 = data.readInt();
				long _arg1;
				_arg1 = data.readLong();
				java.lang.String _arg2;
				_arg2 = data.readString();
				java.lang.String _arg3;
				_arg3 = data.readString();
				int _arg4;
				_arg4 = data.readInt();
				java.lang.String _arg5;
				_arg5 = data.readString();
				java.lang.String _arg6;
				_arg6 = data.readString();
				com.almero.app.appsplay.iabl.IBillingListener _arg7;
				// asInterface turns the listener binder back into a callable IBillingListener: the
				// stub itself when the listener lives in this process, a proxy otherwise, and null
				// when no listener was passed, since the proxy writes a null binder then.
				_arg7 = com.almero.app.appsplay.iabl.IBillingListener.Stub.asInterface(data.readStrongBinder());
				this.requestPurchaseService(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7);
				// Reached only when the method returned normally; the caller's readException then
				// finds no error recorded.
				reply.writeNoException();
				return true;
			}
			// Cancel reads the same values as a purchase except the order id, seven in all,
			// matching what Proxy.requestCancelService writes.
			case TRANSACTION_requestCancelService: {
				data.enforceInterface(DESCRIPTOR);
				int _arg0;
				_arg0 = data.readInt();
				long _arg1;
				_arg1 = data.readLong();
				java.lang.String _arg2;
				_arg2 = data.readString();
				java.lang.String _arg3;
				_arg3 = data.readString();
				int _arg4;
				_arg4 = data.readInt();
				java.lang.String _arg5;
				_arg5 = data.readString();
				com.almero.app.appsplay.iabl.IBillingListener _arg6;
				_arg6 = com.almero.app.appsplay.iabl.IBillingListener.Stub.asInterface(data.readStrongBinder());
				this.requestCancelService(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
				reply.writeNoException();
				return true;
			}
			// The transaction-list and selling-list cases share one layout: the five leading
			// values and the listener, with no content id or order id.
			case TRANSACTION_requestTransactionListService: {
				data.enforceInterface(DESCRIPTOR);
				int _arg0;
				_arg0 = data.readInt();
				long _arg1;
				_arg1 = data.readLong();
				java.lang.String _arg2;
				_arg2 = data.readString();
				java.lang.String _arg3;
				_arg3 = data.readString();
				int _arg4;
				_arg4 = data.readInt();
				com.almero.app.appsplay.iabl.IBillingListener _arg5;
				_arg5 = com.almero.app.appsplay.iabl.IBillingListener.Stub.asInterface(data.readStrongBinder());
				this.requestTransactionListService(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_requestSellingListService: {
				data.enforceInterface(DESCRIPTOR);
				int _arg0;
				_arg0 = data.readInt();
				long _arg1;
				_arg1 = data.readLong();
				java.lang.String _arg2;
				_arg2 = data.readString();
				java.lang.String _arg3;
				_arg3 = data.readString();
				int _arg4;
				_arg4 = data.readInt();
				com.almero.app.appsplay.iabl.IBillingListener _arg5;
				_arg5 = com.almero.app.appsplay.iabl.IBillingListener.Stub.asInterface(data.readStrongBinder());
				this.requestSellingListService(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
				reply.writeNoException();
				return true;
			}
			// Use-flag commit has the purchase layout again, with content id and then order id
			// before the listener.
			case TRANSACTION_requestUseFlagCommitService: {
				data.enforceInterface(DESCRIPTOR);
				int _arg0;
				_arg0 = data.readInt();
				long _arg1;
				_arg1 = data.readLong();
				java.lang.String _arg2;
				_arg2 = data.readString();
				java.lang.String _arg3;
				_arg3 = data.readString();
				int _arg4;
				_arg4 = data.readInt();
				java.lang.String _arg5;
				_arg5 = data.readString();
				java.lang.String _arg6;
				_arg6 = data.readString();
				com.almero.app.appsplay.iabl.IBillingListener _arg7;
				_arg7 = com.almero.app.appsplay.iabl.IBillingListener.Stub.asInterface(data.readStrongBinder());
				this.requestUseFlagCommitService(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7);
				reply.writeNoException();
				return true;
			}
			}
			// Codes not handled above fall to Binder's own handling.
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * Used when the service lives in another process: each method packs its arguments into a
		 * parcel and sends them across mRemote.
		 */
		private static class Proxy implements com.almero.app.appsplay.iabl.IBillingService {
			private android.os.IBinder mRemote;

			Proxy(android.os.IBinder remote) {
				mRemote = remote;
			}

			@Override
			public android.os.IBinder asBinder() {
				return mRemote;
			}

			/**
			 * Not part of IBillingService; gives the token that its calls carry.
			 */
			public java.lang.String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public void requestPurchaseService(int nonce, long timeStamp, java.lang.String packageName, java.lang.String versionCode, int requestCode, java.lang.String cID, java.lang.String orderID, com.almero.app.appsplay.iabl.IBillingListener listener) throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					// The token goes first because the stub's enforceInterface reads it before any
					// argument.
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(nonce);
					_data.writeLong(timeStamp);
					_data.writeString(packageName);
					_data.writeString(versionCode);
					_data.writeInt(requestCode);
					_data.writeString(cID);
					_data.writeString(orderID);
					// A null listener travels as a null binder, which the stub's asInterface turns
					// back into null.
					_data.writeStrongBinder(((((listener!=null))?(listener.asBinder()):(null))));
					// Flags 0 make this a two-way call: the calling thread waits until the
					// service's onTransact returns, then readException rethrows any exception the
					// service reported.
					mRemote.transact(Stub.TRANSACTION_requestPurchaseService, _data, _reply, 0);
					_reply.readException();
				} finally {
					// Parcels come from a shared pool, so both go back here even when transact or
					// readException throws.
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void requestCancelService(int nonce, long timeStamp, java.lang.String packageName, java.lang.String versionCode, int requestCode, java.lang.String cID, com.almero.app.appsplay.iabl.IBillingListener listener) throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(nonce);
					_data.writeLong(timeStamp);
					_data.writeString(packageName);
					_data.writeString(versionCode);
					_data.writeInt(requestCode);
					// No order id is written, matching the seven values the cancel case reads.
					_data.writeString(cID);
					_data.writeStrongBinder(((((listener!=null))?(listener.asBinder()):(null))));
					// The code picks the stub's case; sending another code would make it read this
					// parcel with the wrong layout.
					mRemote.transact(Stub.TRANSACTION_requestCancelService, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void requestTransactionListService(int nonce, long timeStamp, java.lang.String packageName, java.lang.String versionCode, int requestCode, com.almero.app.appsplay.iabl.IBillingListener listener) throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(nonce);
					_data.writeLong(timeStamp);
					_data.writeString(packageName);
					_data.writeString(versionCode);
					// Request code is the last plain value; only the listener binder follows, as
					// the list cases expect.
					_data.writeInt(requestCode);
					_data.writeStrongBinder(((((listener!=null))?(listener.asBinder()):(null))));
					// Transaction-list code; the stub reads this parcel with the shared list
					// layout.
					mRemote.transact(Stub.TRANSACTION_requestTransactionListService, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void requestSellingListService(int nonce, long timeStamp, java.lang.String packageName, java.lang.String versionCode, int requestCode, com.almero.app.appsplay.iabl.IBillingListener listener) throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(nonce);
					_data.writeLong(timeStamp);
					_data.writeString(packageName);
					_data.writeString(versionCode);
					_data.writeInt(requestCode);
					_data.writeStrongBinder(((((listener!=null))?(listener.asBinder()):(null))));
					// Same parcel layout as the transaction list; only this code tells the stub to
					// call the selling-list method.
					mRemote.transact(Stub.TRANSACTION_requestSellingListService, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void requestUseFlagCommitService(int nonce, long timeStamp, java.lang.String packageName, java.lang.String versionCode, int requestCode, java.lang.String cID, java.lang.String orderID, com.almero.app.appsplay.iabl.IBillingListener listener) throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(nonce);
					_data.writeLong(timeStamp);
					_data.writeString(packageName);
					_data.writeString(versionCode);
					_data.writeInt(requestCode);
					_data.writeString(cID);
					// Order id after content id, the same order the commit case reads them in.
					_data.writeString(orderID);
					_data.writeStrongBinder(((((listener!=null))?(listener.asBinder()):(null))));
					mRemote.transact(Stub.TRANSACTION_requestUseFlagCommitService, _data, _reply, 0);
					// An exception the service reported for the commit is rethrown here, as for
					// the other calls.
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}

		/**
		 * Codes run consecutively from FIRST_CALL_TRANSACTION; Stub and Proxy read the same
		 * constants, and both processes must number the calls alike or a call lands in the wrong
		 * method.
		 */
		static final int TRANSACTION_requestPurchaseService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_requestCancelService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_requestTransactionListService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
		static final int TRANSACTION_requestSellingListService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
		static final int TRANSACTION_requestUseFlagCommitService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
	}

	/**
	 * Served inside onTransact on the service side; through a Proxy it may throw RemoteException
	 * when the service's process is gone or the transaction fails.
	 */
	public void requestPurchaseService(int nonce, long timeStamp, java.lang.String packageName, java.lang.String versionCode, int requestCode, java.lang.String cID, java.lang.String orderID, com.almero.app.appsplay.iabl.IBillingListener listener) throws android.os.RemoteException;

	/**
	 * Like a purchase without the order id.
	 */
	public void requestCancelService(int nonce, long timeStamp, java.lang.String packageName, java.lang.String versionCode, int requestCode, java.lang.String cID, com.almero.app.appsplay.iabl.IBillingListener listener) throws android.os.RemoteException;

	/**
	 * Takes no content id or order id; the listener is the last argument.
	 */
	public void requestTransactionListService(int nonce, long timeStamp, java.lang.String packageName, java.lang.String versionCode, int requestCode, com.almero.app.appsplay.iabl.IBillingListener listener) throws android.os.RemoteException;

	/**
	 * Same arguments as the transaction-list request, reached through its own code.
	 */
	public void requestSellingListService(int nonce, long timeStamp, java.lang.String packageName, java.lang.String versionCode, int requestCode, com.almero.app.appsplay.iabl.IBillingListener listener) throws android.os.RemoteException;

	/**
	 * Same arguments as a purchase, carried under the use-flag commit code.
	 */
	public void requestUseFlagCommitService(int nonce, long timeStamp, java.lang.String packageName, java.lang.String versionCode, int requestCode, java.lang.String cID, java.lang.String orderID, com.almero.app.appsplay.iabl.IBillingListener listener) throws android.os.RemoteException;

}
