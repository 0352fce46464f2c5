package com.dorletec.business

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's own activities.
 */
abstract class AppActivity : AppCompatActivity()
