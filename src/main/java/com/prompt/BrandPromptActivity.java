package com.prompt;

import com.dialog.ClosableDialogActivity;

/** The brand prompt of the launch: a notice that closes only by its button. */
public class BrandPromptActivity extends ClosableDialogActivity {
}
