package com.velnelin.rewardsm.module.activities

import com.journeyapps.barcodescanner.CaptureActivity

/** ZXing's scanner screen, held in portrait (the manifest fixes its orientation). */
class PortraitCaptureActivity : CaptureActivity()
