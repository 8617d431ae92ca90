// Stand-in for the outside points SDK: the callback that a points query answers through.
package com.syvetia.comm;

public interface UpdatePointsNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String errorMessage);
}
