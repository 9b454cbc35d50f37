package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

/** Stands in for Matisse's GlideEngine (not served): the device's picker draws its own thumbnails. */
public class GlideEngine implements ImageEngine {
}
