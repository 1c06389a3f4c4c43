/*
 * Declares VideoItemAdapter, a class with no fields or methods.
 */
package com.lorvovio.zipone.ui.adapter;

public class VideoItemAdapter  {
}
