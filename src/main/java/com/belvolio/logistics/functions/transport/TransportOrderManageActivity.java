package com.belvolio.logistics.functions.transport;

import com.belvolio.logistics.functions.order.OrderContainerActivity;

/**
 * 运输委托单管理: the same transport-order list as OrderContainerActivity (its binding and filter
 * apply), reached from its own menu tile.
 */
public class TransportOrderManageActivity extends OrderContainerActivity {
}
