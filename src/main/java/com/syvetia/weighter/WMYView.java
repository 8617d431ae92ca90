/*
 * Declares a subclass of OffersWebView that adds no members or behavior.
 */
package com.syvetia.weighter;

import com.syvetia.comm.OffersWebView;

public class WMYView extends OffersWebView {

}
