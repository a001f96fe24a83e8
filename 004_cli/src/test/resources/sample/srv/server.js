const http = require('http');

http.createServer((req, res) => {
  res.setHeader('Content-Type', 'application/json');
  res.end(JSON.stringify([{ title: 'Wuthering Heights' }]));
}).listen(process.env.PORT || 4004);
