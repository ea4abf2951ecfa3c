// Stand-in for Fetch2's DownloadBlock: this stand-in downloads in one block and reports none.
package com.tonyodev.fetch2core;

public interface DownloadBlock {
}
