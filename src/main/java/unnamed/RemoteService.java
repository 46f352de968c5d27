/*
 * Defines a Binder interface with four calls and both of its sides: a feature query, callback
 * registration and removal, and a command with an int and a string. Stub serves calls. asInterface
 * returns the local object when queryLocalInterface finds it and otherwise wraps the binder in
 * Proxy2, and onTransact unpacks each numbered transaction into the matching abstract method.
 * Proxy2 writes the descriptor and arguments into a Parcel and sends them under the same numbers.
 * Both sides must therefore keep the code-to-method mapping and the argument order identical.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface RemoteService extends IInterface
{
  public abstract boolean hasFeature(String feature)
    throws RemoteException;

  public abstract void registerCallback(CallbackService callback)
    throws RemoteException;

  public abstract void sendCommand(int command, String value)
    throws RemoteException;

  public abstract void unregisterCallback(CallbackService callback)
    throws RemoteException;

  public static abstract class Stub extends Binder
    implements RemoteService
  {
    public Stub()
    {
      // attachInterface registers this object under the descriptor, which lets queryLocalInterface
      // in asInterface find it in the same process.
      attachInterface(this, "IService");
    }

    public static RemoteService asInterface(IBinder binder)
    {
        Object result = null;
        if (binder == null) {
            return null;
        }
        // This descriptor must match the one used in attachInterface, writeInterfaceToken and
        // enforceInterface throughout this interface.
        IInterface localInterface = binder.queryLocalInterface("IService");

        if (  (localInterface!=null) && (localInterface instanceof RemoteService)   ){
            result = (RemoteService)localInterface;
        } else {
            result = new Proxy2(binder);
        }
        return (RemoteService)result;
    }

    public IBinder asBinder()
    {
      return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      boolean handled = true;
      switch (code)
      {
      default:
        // Codes not listed below are left to Binder's own handling, and its return value becomes
        // the result. Java matches cases by value, so placing default first does not change
        // dispatch.
        handled = super.onTransact(code, data, reply, flags);
        break;
      // interface descriptor query
      case 1598968902:
        reply.writeString("IService");
        break;
      case 1:
        // enforceInterface reads the token the proxy wrote and throws SecurityException when it
        // does not match the descriptor.
        data.enforceInterface("IService");
        boolean supported = hasFeature(data.readString());
        reply.writeNoException();
        // The boolean travels as an int, 1 for true and 0 for false, and Proxy2.hasFeature reads
        // it back.
        reply.writeInt(supported ? 1 : 0);
        break;
      case 3:
        data.enforceInterface("IService");
        // The callback arrives as a raw binder and is wrapped through CallbackStub.asInterface
        // before registration. Registration uses code 3 and removal uses code 2.
        registerCallback(CallbackService.CallbackStub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        break;
      case 2:
        data.enforceInterface("IService");
        unregisterCallback(CallbackService.CallbackStub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        break;
      case 4:
        data.enforceInterface("IService");
        sendCommand(data.readInt(), data.readString());
        reply.writeNoException();
      }
      return handled;
    }

    static class Proxy2 implements RemoteService
    {
      private IBinder remote;

      Proxy2(IBinder binder)
      {
        this.remote = binder;
      }

      public IBinder asBinder()
      {
        return this.remote;
      }

      public boolean hasFeature(String feature)
        throws RemoteException
      {
          // Any nonzero reply counts as true, which matches the 1/0 written by the stub.
          boolean result = true;
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try {

              data.writeInterfaceToken("IService");
              data.writeString(feature);
              this.remote.transact(1, data, reply, 0);
              // readException rethrows an exception the serving side wrote in place of
              // writeNoException, and does so before the result is read.
              reply.readException();
              int value = reply.readInt();
              if (value == 0) result = false;

          } finally {
              // Both parcels come from Parcel.obtain's pool and are recycled in finally, even when
              // transact or readException throws.
              reply.recycle();
              data.recycle();
          }

          return result;
      }

      public void registerCallback(CallbackService callback)
        throws RemoteException
      {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();


          try{
              data.writeInterfaceToken("IService");
              // A null callback is sent as a null binder instead of failing on asBinder.
              IBinder callbackBinder =  callback != null ?  callback.asBinder() : null;
              data.writeStrongBinder(callbackBinder);
              this.remote.transact(3, data, reply, 0);
              reply.readException();

          } finally {
              reply.recycle();
              data.recycle();
          }

          return;

      }

      public void sendCommand(int command, String value)
        throws RemoteException
      {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();

          try {
              data.writeInterfaceToken("IService");
              data.writeInt(command);
              data.writeString(value);
              this.remote.transact(4, data, reply, 0);
              reply.readException();

          } finally {
              reply.recycle();
              data.recycle();
          }
      }

      public void unregisterCallback(CallbackService callback)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("IService");
          IBinder callbackBinder = null;
          if (callback != null)
            callbackBinder = callback.asBinder();
          data.writeStrongBinder(callbackBinder);
          this.remote.transact(2, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
