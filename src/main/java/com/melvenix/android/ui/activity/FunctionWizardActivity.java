package com.melvenix.android.ui.activity;

import com.galvonex.guide.GuideActivity;

/**
 * The function wizard that a company's parameters put in place of the app's guide
 * (AccountUtils.isFunctionWizard): the guide's pages, under the wizard's name.
 */
public class FunctionWizardActivity extends GuideActivity {
}
