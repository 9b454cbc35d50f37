package com.zhihu.matisse.engine;

/** Stands in for Matisse's ImageEngine (not served): what loads the picker's thumbnails. */
public interface ImageEngine {
}
