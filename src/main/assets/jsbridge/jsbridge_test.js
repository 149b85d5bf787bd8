// Debug builds only: logs what the test bridge answers, so the bridge can be checked from the console.
if (window.testNativeBridge) {
    console.log(window.testNativeBridge.getTestValue('jsbridge'));
}
