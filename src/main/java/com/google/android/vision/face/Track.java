package com.google.android.vision.face;

import java.util.Arrays;
import java.util.List;

/**
 * Class representing the tracking of a specific face. The same person can be represented with
 * several different faces across different frames, while only one track.
 */
public class Track {
  private int mId;

  private List<Face> mFaces;

  /**
   * Creates a track with the given id and faces.
   */
  public Track(int id, Face[] faces) {
    mId = id;
    mFaces = Arrays.asList(faces);
  }

  public int getId() {
    return mId;
  }

  public List<Face> getFaces() {
    return mFaces;
  }
}
