/*
 * Defines a binder interface with two calls that bind or unbind push by an identifier and a key,
 * using the usual Binder stub and proxy pattern. The serving side extends PushServiceStub and
 * implements both methods, and onTransact unpacks each call by its transaction code. Clients pass
 * the IBinder they receive to asInterface. A binder from the same process is returned directly,
 * and any other is wrapped in a proxy that writes both strings into a Parcel and calls transact.
 * Proxy and stub must write and read the descriptor and the strings in the same order.
 */
package com.syterix.mobile.csi.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
  * 推送服务接口<br>
  */
public interface PushService extends IInterface {

	boolean bindPush(String identifier, String key) throws RemoteException;

	boolean unbindPush(String identifier, String key) throws RemoteException;

	/**
	  * 如果远程方式调用的话参评会被序列化 进行进程间通信
	  */
	abstract class PushServiceStub extends Binder implements PushService {

		/**
		 * The proxy writes this as the interface token and onTransact enforces it, so both sides
		 * must use the same string.
		 */
		private static final String DESCRIPTOR = "com.syterix.mobile.csi.service.IPushService";

		/**
		 * The proxy sends these codes and onTransact switches on them, so the pair must stay
		 * matched.
		 */
		static final int TRANSACTION_bindPush = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_unbindPush = (IBinder.FIRST_CALL_TRANSACTION + 1);

		public PushServiceStub() {
			this.attachInterface(this, DESCRIPTOR);  //将自己绑定到 IBinder上
		}
		/**
		 * 返回一个appService(IBinder)，可能是一个远程进程对象
		 * 
		 * @param obj IBinder
		 * @return PushService 
		 */
		public static PushService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			//将IInterface对象binder 中查询，如果在同一进程内直接返回对象的引用，如果在其他进程显示进程间通信
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof PushService) {
				return (PushService) iin;
			}
			return new PushServiceProxy(obj); //返回一个不同进程中IBinder的代理对象
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
				// A descriptor query carries no interface token, so it is answered without
				// enforceInterface.
				case INTERFACE_TRANSACTION:
					reply.writeString(DESCRIPTOR);
					return true;
				case TRANSACTION_bindPush:
					data.enforceInterface(DESCRIPTOR);   //校验
					// Reads identifier first and key second, the order in which the proxy writes
					// them.
					boolean b = this.bindPush(data.readString(), data.readString());
					reply.writeNoException();
					// The boolean travels as an int, 1 for true and 0 for false; the proxy reads
					// any nonzero value as true.
					reply.writeInt(b ? 1 : 0);
					return true;
				case TRANSACTION_unbindPush:
					data.enforceInterface(DESCRIPTOR);
					b = this.unbindPush(data.readString(), data.readString());
					reply.writeNoException();
					reply.writeInt(b ? 1 : 0);
					return true;
			}
			// Unknown codes fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		//返回一个代理对象
		private static class PushServiceProxy implements PushService {

			private IBinder remote;

			PushServiceProxy(IBinder remote) {
				this.remote = remote;  // 保存要远程调用的对象的引用
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public boolean bindPush(String identifier, String key) throws RemoteException {
				Parcel data = Parcel.obtain();    //分别存放输入输出数据
				Parcel reply = Parcel.obtain();
				boolean b = false;
				try{
					data.writeInterfaceToken(DESCRIPTOR); // 进行校验
					data.writeString(identifier);
					data.writeString(key);
					// 可能会阻塞等待远程方法的返回
					remote.transact(TRANSACTION_bindPush, data, reply, 0);
					// Rethrows any exception the serving side reported, before the result int is
					// read.
					reply.readException();
					b = reply.readInt() != 0;
				}finally{
					// Both parcels return to the pool even when transact or readException throws.
					reply.recycle();
					data.recycle();
				}
				return b;
			}

			@Override
			public boolean unbindPush(String identifier, String key) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				boolean b = false;
				try{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(identifier);
					data.writeString(key);
					remote.transact(TRANSACTION_unbindPush, data, reply, 0);
					reply.readException();
					b = reply.readInt()!= 0;
				}finally{
					reply.recycle();
					data.recycle();
				}
				return b;
			}

		}
	}
}
