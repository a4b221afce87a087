// Stand-in for the map search SDK's BusRouteResult: only drive routes are searched here, so none is made.
package com.amap.api.services.route;

public class BusRouteResult {
}
