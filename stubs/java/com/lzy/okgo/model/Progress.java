// Stand-in for OkGo's Progress: this stand-in reports no upload or download progress.
package com.lzy.okgo.model;

public class Progress {
}
