/*
 * Holds a bitmap image, title, phone number, linkbar and short address, with plain getters and
 * setters and no other logic.
 */
package com.zalrodor.phonebook.objects;

import android.graphics.Bitmap;

public class Item {
  Bitmap image;
  String title, telefone, linkbar, short_add;

  public Item() {
         super();
  }

  /**
   * Sets only the three text fields; image and title stay null until their setters are called.
   */
  public Item(String telefone, String linkbar, String short_add) {
         super();
         this.telefone = telefone;
         this.linkbar = linkbar;
         this.short_add = short_add;
  }

  public Bitmap getImage() {
         return image;
  }
  public void setImage(Bitmap image) {
         this.image = image;
  }

  public String gettelefone() {
         return telefone;
  }
  public void settelefone(String telefone) {
         this.telefone = telefone;
  }

  public String getlinkbar() {
         return linkbar;
  }
  public void setlinkbar(String linkbar) {
         this.linkbar = linkbar;
  }

  public String short_add() {
         return short_add;
  }
  public void setshort_add(String short_add) {
         this.short_add = short_add;
  }

  public String getTitle() {
         return title;
  }
  public void setTitle(String title) {
         this.title = title;
  }
}
