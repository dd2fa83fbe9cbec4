/*
 * A Callable carrying the parameters that BackgroundTask.execute sets before submitting it.
 */
package com.evrovan.gamecenter.util;

import java.util.concurrent.Callable;

abstract class WorkerCallable<Params, Result> implements Callable<Result> {
	
	Params[] params;

}
