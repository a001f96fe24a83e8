module.exports = function (grunt) {
  grunt.registerTask('default', 'Copies the web content to dist', function () {
    grunt.file.expand({ cwd: 'webapp', filter: 'isFile' }, '**').forEach(function (file) {
      grunt.file.copy('webapp/' + file, 'dist/' + file);
    });
  });
};
