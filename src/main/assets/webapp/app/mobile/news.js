// The news pages' common script: asks the news service (property news_url) through the app's
// JsHttpRequest object and shows the answer in the element #list.
function param(name) {
    var m = new RegExp('[?&]' + name + '=([^&]*)').exec(location.search);
    return m ? decodeURIComponent(m[1]) : '';
}
function ask(path, show) {
    window['answer_' + path.length] = function (text) {
        var data = JSON.parse(text);
        document.getElementById('list').innerHTML = data.code ? '<p>' + data.message + '</p>' : show(data);
    };
    JsHttpRequest.request('GET', jsConfigTools.getProperty('news_url') + path, '', 'answer_' + path.length);
}
function rows(items, row) {
    return items.length ? items.map(row).join('') : '<p>Nothing yet</p>';
}
