// Stand-in for AutoLayout's AutoLayoutActivity: the project's layouts are written in dp, so nothing is rescaled here.
package com.zhy.autolayout;

import androidx.appcompat.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
