/*
 * Holds a search result entity as Parcelable data: plain strings plus two nano protobuf messages.
 * writeToParcel and the Parcel constructor must keep the same order: four strings, knowledge panel
 * bytes with a length prefix, app metadata bytes with a length prefix, then url. A null message,
 * or one that serializes to zero bytes, is written as a zero length with no array and is read back
 * as null. Bytes that fail to parse are logged and become null.
 */
package com.google.android.apps.tvsearch.results.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.android.katniss.proto.SearchResults.AppMetaData;
import com.google.android.katniss.proto.SearchResults.KnowledgePanelMetaData;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import unnamed.EntityInfoCreator;

public class EntityInfo implements Parcelable {
    /**
     * The creator is what rebuilds instances on the receiving side of a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new EntityInfoCreator();

    public String mid;
    public String name;
    public String description;
    public String imageUrl;
    public KnowledgePanelMetaData knowledgePanelMetaData;
    public AppMetaData appMetaData;
    public String url;

    public EntityInfo(){}

    /**
     * Reads in exactly the order writeToParcel writes, so a change to one side must be mirrored on
     * the other.
     */
    public EntityInfo(Parcel in) {
      this.mid = in.readString();
      this.name = in.readString();
      this.description = in.readString();
      this.imageUrl = in.readString();

      // A size of 0 means no bytes follow, and the field is left null.
      int kpDataSize = in.readInt();
      if (kpDataSize > 0) {
        byte[] kpDataBytes = new byte[kpDataSize];
        // writeByteArray stores its own length, so the buffer sized from the earlier int must
        // match it, or readByteArray rejects it.
        in.readByteArray(kpDataBytes);
        knowledgePanelMetaData = parseKnowledgePanelMetaData(kpDataBytes);
      }

      int appMetaDataSize = in.readInt();
      if (appMetaDataSize > 0) {
        byte[] appMetaDataBytes = new byte[appMetaDataSize];
        in.readByteArray(appMetaDataBytes);
        appMetaData = parseAppMetaData(appMetaDataBytes);
      }

      this.url = in.readString();
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(mid);
      dest.writeString(name);
      dest.writeString(description);
      dest.writeString(imageUrl);

      // The bytes.length check pairs with the reader's size check. An empty message writes 0 and
      // no array, which the reader skips.
      if (knowledgePanelMetaData != null) {
        byte[] bytes = MessageNano.toByteArray(knowledgePanelMetaData);
        dest.writeInt(bytes.length);
        if (bytes.length > 0) {
          dest.writeByteArray(bytes);
        }
      } else {
        dest.writeInt(0);
      }

      if (appMetaData != null) {
        byte[] bytes = MessageNano.toByteArray(appMetaData);
        dest.writeInt(bytes.length);
        if (bytes.length > 0) {
          dest.writeByteArray(bytes);
        }
      } else {
        dest.writeInt(0);
      }

      dest.writeString(url);
    }

    /**
     * Null bytes give null. Malformed bytes are logged and also give null, so a bad payload never
     * fails the unparcel.
     */
    private static KnowledgePanelMetaData parseKnowledgePanelMetaData(byte[] bytes) {
      try {
        return bytes == null
            ? null
            : MessageNano.mergeFrom(new KnowledgePanelMetaData(), bytes);
      } catch (InvalidProtocolBufferNanoException e) {
        Log.e("EntityInfo", "Wrong KnowledgePanelMetaData proto.", e);
        return null;
      }
    }

    /**
     * Works the same way as parseKnowledgePanelMetaData, for the app metadata message.
     */
    private static AppMetaData parseAppMetaData(byte[] bytes) {
      try {
        return bytes == null
            ? null
            : MessageNano.mergeFrom(new AppMetaData(), bytes);
      } catch (InvalidProtocolBufferNanoException e) {
        Log.e("EntityInfo", "Wrong AppMetaData proto.", e);
        return null;
      }
    }
  
    /**
     * The title is stored in name, so setTitle and getTitle share that field.
     */
    public String getTitle() {
      return name;
    }

    public void setTitle(String title) {
      name = title;
    }

    /** A transferred entity carries no subtitle; the knowledge panel brings it. */
    public String getSubtitle() {
      return null;
    }

    /**
     * The knowledge panel description is stored in the plain description field.
     */
    public String getKnowledgePanelDescription() {
      return description;
    }

    public void setKnowledgePanelDescription(String knowledgePanelDescription) {
      description = knowledgePanelDescription;
    }

    public KnowledgePanelMetaData getKnowledgeMetadata() {
      return knowledgePanelMetaData;
    }

    public void setKnowledgeMetadata(KnowledgePanelMetaData metadata) {
      knowledgePanelMetaData = metadata;
    }

    public AppMetaData getAppMetaData() {
      return appMetaData;
    }

    public void setAppMetaData(AppMetaData metaData) {
      appMetaData = metaData;
    }
  }
