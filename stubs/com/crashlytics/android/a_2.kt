// Stand-in for a crash-reporting kit.
package com.crashlytics.android

class a_2
