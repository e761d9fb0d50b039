// Stand-in for a crash-reporting kit.
package com.crashlytics.android.a

class b_2
