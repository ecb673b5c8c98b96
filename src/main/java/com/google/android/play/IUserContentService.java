/*
 * Defines a Binder interface whose single call takes a data-type id and an item count and returns
 * a list of Bundles across processes. The Stub base class is subclassed by the serving side:
 * onTransact unpacks incoming parcels and calls the subclass's getDocuments. The client side gets
 * a Proxy from asInterface, which packs the same two ints, calls transact and rebuilds the Bundle
 * list from the reply. Both sides must write and read the interface token, then the two ints, in
 * the same order.
 */
package com.google.android.play;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public abstract interface IUserContentService extends IInterface
{
  public abstract List<Bundle> getDocuments(int dataTypeToFetch, int numItemsToReturn)
    throws RemoteException;

  public static abstract class Stub extends Binder
    implements IUserContentService
  {
    private static final String DESCRIPTOR = "com.google.android.play.IUserContentService";
    static final int TRANSACTION_getDocuments = 1;

    public Stub()
    {
      attachInterface(this, "com.google.android.play.IUserContentService");
    }

    /**
     * A null binder gives null. When the binder is in the same process and already implements this
     * interface, it is returned directly so no parceling happens. Otherwise it is wrapped in a
     * Proxy.
     */
    public static IUserContentService asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      IInterface localInterface = binder.queryLocalInterface("com.google.android.play.IUserContentService");
      if ((localInterface != null) && ((localInterface instanceof IUserContentService)))
        return (IUserContentService)localInterface;
      return new Proxy(binder);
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
      case 1:
        // This checks the token that Proxy writes with writeInterfaceToken, so it has to be read
        // before the two ints.
        data.enforceInterface("com.google.android.play.IUserContentService");
        int dataTypeToFetch = data.readInt();
        int numItemsToReturn = data.readInt();
        List<Bundle> documents = getDocuments(dataTypeToFetch, numItemsToReturn);
        // The no-exception marker has to come first, because Proxy calls readException before it
        // reads the typed list.
        reply.writeNoException();
        reply.writeTypedList(documents);
        break;
      // interface descriptor query
      case 1598968902:
        reply.writeString("com.google.android.play.IUserContentService");
        break;
      default:
        handled = super.onTransact(code, data, reply, flags);
      }
      return handled;
    }

    private static class Proxy
      implements IUserContentService
    {
      private IBinder mRemote;

      Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }

      public IBinder asBinder()
      {
        return this.mRemote;
      }

      public List<Bundle> getDocuments(int dataTypeToFetch, int numItemsToReturn)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.google.android.play.IUserContentService");
          data.writeInt(dataTypeToFetch);
          data.writeInt(numItemsToReturn);
          // Flags 0 make this a blocking call that waits for the reply parcel to be filled.
          this.mRemote.transact(1, data, reply, 0);
          reply.readException();
          return reply.createTypedArrayList(Bundle.CREATOR);
        }
        finally
        {
          // Both pooled parcels are recycled in finally, so they are released even when transact
          // or readException throws.
          reply.recycle();
          data.recycle();
        }
      }

      public String getInterfaceDescriptor()
      {
        return "com.google.android.play.IUserContentService";
      }
    }
  }
}
